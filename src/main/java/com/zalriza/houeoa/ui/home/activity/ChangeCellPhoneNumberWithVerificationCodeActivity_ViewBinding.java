/*
 * Binds views in the verification-code activity's layout to its fields and routes three of them to
 * onViewClick: the left header image, the code button and the change button. The constructor
 * resolves each id under the source view. A missing or wrongly typed view makes Utils report the
 * named field. Each clickable view is kept in its own field for unbind. unbind nulls every bound
 * field and detaches all three listeners. It works once; a repeat call throws.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class ChangeCellPhoneNumberWithVerificationCodeActivity_ViewBinding implements Unbinder {
  private ChangeCellPhoneNumberWithVerificationCodeActivity target;

  private View headerLeftImgView;

  /**
   * Holds the code button so unbind can remove its listener. Its clicks start the countdown
   * request.
   */
  private View validateCodeView;

  /**
   * Holds the submit button so unbind can remove its listener. Its clicks send the number and
   * code.
   */
  private View changePhoneNumView;

  @UiThread
  public ChangeCellPhoneNumberWithVerificationCodeActivity_ViewBinding(
      ChangeCellPhoneNumberWithVerificationCodeActivity target) {
    // With no source given, lookups search the window's decor view, so the content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCellPhoneNumberWithVerificationCodeActivity_ViewBinding(
      final ChangeCellPhoneNumberWithVerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.etOriginalPassword = Utils.findRequiredViewAsType(source, R.id.et_original_password, "field 'etOriginalPassword'", TextView.class);
    target.idEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.id_et_phone_number, "field 'idEtPhoneNumber'", EditText.class);
    target.idDividerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.id_divider_phone_number, "field 'idDividerPhoneNumber'", TextView.class);
    // Looked up once and used both as a field and as a click source, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.id_tv_validate_code, "field 'idTvValidateCode' and method 'onViewClick'");
    target.idTvValidateCode = Utils.castView(view, R.id.id_tv_validate_code, "field 'idTvValidateCode'", TextView.class);
    validateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.idLlValidateCode = Utils.findRequiredViewAsType(source, R.id.id_ll_validate_code, "field 'idLlValidateCode'", LinearLayout.class);
    target.idIvValidateDelete = Utils.findRequiredViewAsType(source, R.id.id_iv_validate_delete, "field 'idIvValidateDelete'", ImageView.class);
    target.idLlValidateDelete = Utils.findRequiredViewAsType(source, R.id.id_ll_validate_delete, "field 'idLlValidateDelete'", LinearLayout.class);
    target.idEtValidateCode = Utils.findRequiredViewAsType(source, R.id.id_et_validate_code, "field 'idEtValidateCode'", EditText.class);
    // No cast is needed because the field is a plain View, so only presence is checked.
    target.idDividerValidateCode = Utils.findRequiredView(source, R.id.id_divider_validate_code, "field 'idDividerValidateCode'");
    target.activityReleaseShangji = Utils.findRequiredViewAsType(source, R.id.activity_release_shangji, "field 'activityReleaseShangji'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_changePhoneNum, "field 'btnChangePhoneNum' and method 'onViewClick'");
    target.btnChangePhoneNum = Utils.castView(view, R.id.btn_changePhoneNum, "field 'btnChangePhoneNum'", Button.class);
    changePhoneNumView = view;
    // Debouncing filters rapid repeat taps on the submit button before onViewClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCellPhoneNumberWithVerificationCodeActivity target = this.target;
    // Clearing target on the first call turns any later unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftImg = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightImg = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.etOriginalPassword = null;
    target.idEtPhoneNumber = null;
    target.idDividerPhoneNumber = null;
    target.idTvValidateCode = null;
    target.idLlValidateCode = null;
    target.idIvValidateDelete = null;
    target.idLlValidateDelete = null;
    target.idEtValidateCode = null;
    target.idDividerValidateCode = null;
    target.activityReleaseShangji = null;
    target.btnChangePhoneNum = null;

    // All three listeners are detached so none of the anonymous classes keeps the activity
    // reachable.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    validateCodeView.setOnClickListener(null);
    validateCodeView = null;
    changePhoneNumView.setOnClickListener(null);
    changePhoneNumView = null;
  }
}
