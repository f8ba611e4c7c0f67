/*
 * Shows the user's current portrait, lets MyActivity run the pick-and-crop flow, and acts only on
 * the crop result. The cropped file's path goes to uploadPortrait, which sends the user id and the
 * picture in one multipart request. On a code "1" reply the new picture address is posted on
 * EventBus and the screen closes. Otherwise the failure is toasted and the screen stays open for
 * another try.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kevin.crop.UCrop;
import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.ui.portrait.MyActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * The app's own portrait editing (HomeJs.photoImage): MyActivity's pick-and-crop screen, opened on
 * the current portrait ("headIconUrl"). The cropped portrait is uploaded as the user's
 * (UPHEADIMGBYUSERINFO) and its address goes to the page that shows it (a UserInfo with headimg
 * on EventBus, which WebActivity hands to the page).
 */
public class MyIconEditActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is optional; without it the image view keeps what the layout gives it.
        String headIconUrl = getIntent().getStringExtra("headIconUrl");
        if (!TextUtils.isEmpty(headIconUrl)) {
            PicassoUtils.loadImage(this, headIconUrl, (ImageView) findViewById(R.id.image_select));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Called first so that MyActivity still handles its own requests, such as the pick that
        // leads to this crop.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful crop leads to an upload; a cancelled crop or any other request code
        // ends here and nothing is sent.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri output = UCrop.getOutput(intent);
            if (output != null) {
                uploadPortrait(output.getPath());
            }
        }
    }

    private void uploadPortrait(String path) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("uid", AccountUtil.getUserId(this));
        // The user id travels as JSON text in a form part, e.g. {"uid":"42"}.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, new Gson().toJson(parMap));
        Map<String, RequestBody> filePathMap = new HashMap<String, RequestBody>();
        File uploadFile = new File(path);
        // The key holds the field name pictures and, through the quotes it carries, the file's own
        // name as filename, so the part is labelled with the cropped file's name on disk.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        dataService.uploadFile(AppConfig.adminPath + ServerConstant.UPHEADIMGBYUSERINFO, requestBody, filePathMap).enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only code "1" counts as success; a missing body or any other code goes to
                // onFail.
                if (baseBean != null && "1".equals(baseBean.getCode())) {
                    UserInfo info = new UserInfo();
                    // The posted UserInfo carries only headimg, the address the server returned
                    // for the stored picture.
                    info.setHeadimg(baseBean.getFilePath());
                    EventBus.getDefault().post(info);
                    ToastUtil.showToast(MyIconEditActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    // A null body gives an empty message, so the toast shows only the fixed
                    // failure text.
                    onFail(baseBean == null ? "" : baseBean.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(MyIconEditActivity.this, "头像上传失败" + errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }
}
