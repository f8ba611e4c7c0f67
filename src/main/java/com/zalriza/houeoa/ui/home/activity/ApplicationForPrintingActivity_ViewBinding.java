/*
 * Connects an ApplicationForPrintingActivity to its layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the activity. Clicks on five of those
 * views are routed to the activity's onViewClicked, and those five views are also kept in this
 * object so unbind can detach their listeners. Binding runs on the UI thread once the layout is in
 * place. Unbind works only once: it nulls the activity's fields and drops the listeners, so the
 * views no longer reach the activity.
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

public class ApplicationForPrintingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which uses that null to refuse a second
   * call.
   */
  private ApplicationForPrintingActivity target;

  /**
   * These five fields keep the clickable views only so that unbind can remove their listeners
   * after the activity's own fields are nulled.
   */
  private View headerLeftImgView;
  private View tvTypeOfAskForLeaveView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View idButtonLoginView;

  @UiThread
  public ApplicationForPrintingActivity_ViewBinding(ApplicationForPrintingActivity target) {
    // Searches the whole window from its decor view, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplicationForPrintingActivity_ViewBinding(final ApplicationForPrintingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with this description in its message, so a layout
    // without this view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClicked'");
    // The cast throws if the view is not an ImageView, again naming the field.
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // Every clickable view follows this pattern. The anonymous listener captures the final target
    // and forwards the clicked view to onViewClicked, so the activity can tell which one was
    // clicked. The debouncing base drops a repeated click that arrives while another is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type_of_ask_for_leave, "field 'tvTypeOfAskForLeave' and method 'onViewClicked'");
    target.tvTypeOfAskForLeave = Utils.castView(view, R.id.tv_type_of_ask_for_leave, "field 'tvTypeOfAskForLeave'", TextView.class);
    tvTypeOfAskForLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReasonForLeave = Utils.findRequiredViewAsType(source, R.id.et_reason_for_leave, "field 'etReasonForLeave'", EditText.class);
    // Three grid views of the same class are told apart only by id, so swapping ids would put the
    // wrong grid into a field without any error.
    target.gvUploadPic = Utils.findRequiredViewAsType(source, R.id.gv_upload_pic, "field 'gvUploadPic'", NotGridView.class);
    target.gvApprover = Utils.findRequiredViewAsType(source, R.id.gv_approver, "field 'gvApprover'", NotGridView.class);
    target.gvACopyOfAPerson = Utils.findRequiredViewAsType(source, R.id.gv_a_copy_of_a_person, "field 'gvACopyOfAPerson'", NotGridView.class);
    // The button is the last of the five clickable views, and all five share the one onViewClicked
    // method.
    view = Utils.findRequiredView(source, R.id.id_button_login, "field 'idButtonLogin' and method 'onViewClicked'");
    target.idButtonLogin = Utils.castView(view, R.id.id_button_login, "field 'idButtonLogin'", Button.class);
    idButtonLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationForPrintingActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching fields
    // that were already released.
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
    target.tvTypeOfAskForLeave = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etReasonForLeave = null;
    target.gvUploadPic = null;
    target.gvApprover = null;
    target.gvACopyOfAPerson = null;
    target.idButtonLogin = null;

    // Each listener still holds the activity through the captured target, so removing them keeps a
    // view that outlives the activity from keeping it reachable.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    tvTypeOfAskForLeaveView.setOnClickListener(null);
    tvTypeOfAskForLeaveView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    idButtonLoginView.setOnClickListener(null);
    idButtonLoginView = null;
  }
}
