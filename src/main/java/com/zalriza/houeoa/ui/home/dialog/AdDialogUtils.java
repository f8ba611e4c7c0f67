/*
 * Builds and shows a centered image popup whose picture Glide loads from a URL and whose size
 * comes from the screen width. createLoadingDialog shows the dialog before returning it. Tapping
 * the image or the dismiss icon closes it through closeDialog, which callers may also use.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.utils.DensityUtil;

public class AdDialogUtils {

  public static Dialog createLoadingDialog(Activity context, GetAllListBean getAllListBean, String img_url) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.dialog_ad, null);
    LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);
    ImageView id_iv = (ImageView) v.findViewById(R.id.id_iv);
    ImageView id_iv_dismiss = (ImageView) v.findViewById(R.id.id_iv_dismiss);

    // 图片适配
    int height = 0;
    // The image is 84% of the screen wide and 1.6 times that tall; on a 1080-pixel-wide screen
    // that gives 907 by 1451. The cast below requires the image's parent to be a FrameLayout.
    height = (int) (DensityUtil.getScreenWidthPix(context) * 0.84);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) id_iv.getLayoutParams();
    lp.width = height;
    lp.height = (int) (height * 1.6);
    id_iv.setLayoutParams(lp);

    // The placeholder shows until the URL loads, center-crop fills the fixed size set above, and
    // DiskCacheStrategy.ALL keeps loaded data on disk.
    Glide.with(context).load(img_url).priority(Priority.HIGH).placeholder(R.drawable.icon_ad_ph).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(id_iv);

    TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

    Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);// 创建自定义样式dialog

    // With the back key and outside taps both disabled, the two click listeners below are the only
    // ways this class closes the dialog.
    loadingDialog.setCancelable(false); // 不可以用“返回键”取消
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.setContentView(
            layout,
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));

    Window window = loadingDialog.getWindow();
    WindowManager.LayoutParams lp1 = window.getAttributes();
    lp1.width = LinearLayout.LayoutParams.MATCH_PARENT;
    lp1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    window.setGravity(Gravity.CENTER);
    window.setAttributes(lp1);
    window.setWindowAnimations(R.style.PopWindowAnimStyle);

    loadingDialog.show();

    // 点击图片关闭
    id_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        closeDialog(loadingDialog);
      }
    });

    id_iv_dismiss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        closeDialog(loadingDialog);
      }
    });

    return loadingDialog;
  }

  /**
   * Does nothing for a null dialog or one already hidden, so repeated taps do no harm.
   */
  public static void closeDialog(Dialog mDialogUtils) {
    if (mDialogUtils != null && mDialogUtils.isShowing()) {
      mDialogUtils.dismiss();
    }
  }
}
