/*
 * Binds the views of a general-approval screen into fields of GeneralApprovalActivity, and routes
 * taps on two of them to its onViewClick method. The constructor looks up each view by id under a
 * root view, casts it to the field's declared type, and stores it straight into the activity.
 * Clickable views are also kept in this object's own fields, so unbind can clear their listeners
 * after the activity's fields are already null. Call unbind once, when the screen's views are no
 * longer used.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;

public class GeneralApprovalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in; unbind sets it to null, and a later unbind call
   * checks that to detect the repeat.
   */
  private GeneralApprovalActivity target;
  /**
   * Holds the same view as target.headerLeftImg, so unbind can still reach it after the activity's
   * field has been cleared.
   */
  private View viewHeaderLeftImg;
  private View viewTvGeneralApproval;

  @UiThread
  public GeneralApprovalActivity_ViewBinding(GeneralApprovalActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity must already have
    // its content view set. If it does not, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralApprovalActivity_ViewBinding(GeneralApprovalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source. The text passed in names the field and
    // method, and only appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    viewHeaderLeftImg = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes it. The debouncing base class drops a click that arrives too soon after
    // another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Looks up and casts in one call; it throws if the view is missing or is not a TextView.
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.etLeaveDaysOfTravel = Utils.findRequiredViewAsType(source, R.id.et_leave_days_of_travel, "field 'etLeaveDaysOfTravel'", EditText.class);
    target.etReasonForLeave = Utils.findRequiredViewAsType(source, R.id.et_reason_for_leave, "field 'etReasonForLeave'", EditText.class);
    target.gvUploadPic = Utils.findRequiredViewAsType(source, R.id.gv_upload_pic, "field 'gvUploadPic'", NotGridView.class);
    target.gvEnclosure = Utils.findRequiredViewAsType(source, R.id.gv_enclosure, "field 'gvEnclosure'", NotGridView.class);
    target.gvApprover = Utils.findRequiredViewAsType(source, R.id.gv_approver, "field 'gvApprover'", NotGridView.class);
    target.gvACopyOfAPerson = Utils.findRequiredViewAsType(source, R.id.gv_a_copy_of_a_person, "field 'gvACopyOfAPerson'", NotGridView.class);
    // Taps on this view and on the header image both reach the same onViewClick method, which has
    // to tell them apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.tv_general_approval, "field 'tvGeneralApproval' and method 'onViewClick'");
    target.tvGeneralApproval = Utils.castView(view, R.id.tv_general_approval, "field 'tvGeneralApproval'", TextView.class);
    viewTvGeneralApproval = view;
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
    GeneralApprovalActivity target = this.target;
    // Nulling this.target before the cleanup makes any second unbind throw here instead of running
    // the cleanup twice.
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
    target.etLeaveDaysOfTravel = null;
    target.etReasonForLeave = null;
    target.gvUploadPic = null;
    target.gvEnclosure = null;
    target.gvApprover = null;
    target.gvACopyOfAPerson = null;
    target.tvGeneralApproval = null;

    // Removing the listeners drops their reference to the activity. This uses the saved view
    // fields, because the activity's own fields were nulled just above.
    viewHeaderLeftImg.setOnClickListener(null);
    viewHeaderLeftImg = null;
    viewTvGeneralApproval.setOnClickListener(null);
    viewTvGeneralApproval = null;
  }
}
