/*
 * Binds the views of a leave-request form into fields of LeaveActivity, including header widgets,
 * leave-type and start/end time pickers, reason and days inputs, picture, approver and
 * copy-recipient grids, and a submit button. The constructor resolves each id under a root view,
 * casts it, and assigns it to the activity. The clickable views are also kept here for later
 * cleanup. Five views send taps to onViewClicked. unbind reverses everything and may run only
 * once.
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
import com.zalriza.houeoa.ui.home.homeview.NotGridView;

public class LeaveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  private LeaveActivity target;
  private View viewHeaderLeftImg;
  private View viewTvTypeOfAskForLeave;
  private View viewTvStartTime;
  private View viewTvEndTime;
  /**
   * This field and the three above keep the clickable views reachable once unbind has nulled the
   * activity's fields.
   */
  private View viewIdButtonLogin;

  @UiThread
  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // Searches the activity's decor view, so setContentView must have run first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
    this.target = target;

    View view;
    // This screen's handler is onViewClicked, not onViewClick as on the other screens, and the
    // description string names it accordingly.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClicked'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    viewHeaderLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The lambda-like anonymous class reads the constructor's target parameter, so it stays
        // valid even after this.target is cleared.
        target.onViewClicked(v);
      }
    });
    // Header parts other than the left image are only referenced, not clickable.
    target.tvReasonForLeave = Utils.findRequiredViewAsType(source, R.id.tv_reason_for_leave, "field 'tvReasonForLeave'", TextView.class);
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    // The leave-type text, start time, end time and the button all share one handler, which gets
    // the tapped View and must branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_type_of_ask_for_leave, "field 'tvTypeOfAskForLeave' and method 'onViewClicked'");
    target.tvTypeOfAskForLeave = Utils.castView(view, R.id.tv_type_of_ask_for_leave, "field 'tvTypeOfAskForLeave'", TextView.class);
    viewTvTypeOfAskForLeave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both an EditText and, further down, a TextView exist for the reason and for the days; each
    // pair has two distinct ids and two distinct fields.
    target.etReasonForLeave = Utils.findRequiredViewAsType(source, R.id.et_reason_for_leave, "field 'etReasonForLeave'", EditText.class);
    target.gvUploadPic = Utils.findRequiredViewAsType(source, R.id.gv_upload_pic, "field 'gvUploadPic'", NotGridView.class);
    target.gvApprover = Utils.findRequiredViewAsType(source, R.id.gv_approver, "field 'gvApprover'", NotGridView.class);
    target.gvACopyOfAPerson = Utils.findRequiredViewAsType(source, R.id.gv_a_copy_of_a_person, "field 'gvACopyOfAPerson'", NotGridView.class);
    target.etLeaveDaysOfTravel = Utils.findRequiredViewAsType(source, R.id.et_leave_days_of_travel, "field 'etLeaveDaysOfTravel'", EditText.class);
    // Despite the field name, this Button is bound by its id like any other view. Its taps go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_button_login, "field 'idButtonLogin' and method 'onViewClicked'");
    target.idButtonLogin = Utils.castView(view, R.id.id_button_login, "field 'idButtonLogin'", Button.class);
    viewIdButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The leave-type row layout is only referenced; clicks are taken by the text view inside it,
    // bound above.
    target.llTypeOfAskForLeave = Utils.findRequiredViewAsType(source, R.id.ll_type_of_ask_for_leave, "field 'llTypeOfAskForLeave'", LinearLayout.class);
    target.tvLeaveDaysOfTravel = Utils.findRequiredViewAsType(source, R.id.tv_leave_days_of_travel, "field 'tvLeaveDaysOfTravel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveActivity target = this.target;
    // Throws on a second call, because this.target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field in LeaveActivity is null, so the activity must not touch
    // them afterwards.
    target.headerLeftImg = null;
    target.tvReasonForLeave = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightImg = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.tvSubtitle = null;
    target.tvTypeOfAskForLeave = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etReasonForLeave = null;
    target.gvUploadPic = null;
    target.gvApprover = null;
    target.gvACopyOfAPerson = null;
    target.etLeaveDaysOfTravel = null;
    target.idButtonLogin = null;
    target.llTypeOfAskForLeave = null;
    target.tvLeaveDaysOfTravel = null;

    // Detaches each of the five listeners through its saved view, which releases the activity the
    // listeners captured.
    viewHeaderLeftImg.setOnClickListener(null);
    viewHeaderLeftImg = null;
    viewTvTypeOfAskForLeave.setOnClickListener(null);
    viewTvTypeOfAskForLeave = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewIdButtonLogin.setOnClickListener(null);
    viewIdButtonLogin = null;
  }
}
