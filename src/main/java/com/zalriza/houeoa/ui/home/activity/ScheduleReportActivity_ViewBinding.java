/*
 * Binds ScheduleReportActivity's views: each required view is looked up by id under a root view,
 * cast, and stored in the activity's fields. The back image and the submit button get click
 * listeners that call onViewClick. unbind clears those fields and listeners, and it can run only
 * once per binding.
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

public class ScheduleReportActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private ScheduleReportActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View headerLeftImgView;
  private View tvSubmitView;

  @UiThread
  public ScheduleReportActivity_ViewBinding(ScheduleReportActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleReportActivity_ViewBinding(final ScheduleReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and puts this description in the message.
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // handled the first, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.gvUploadPic = Utils.findRequiredViewAsType(source, R.id.gv_upload_pic, "field 'gvUploadPic'", NotGridView.class);
    target.etFinishTheWorkThisWeek = Utils.findRequiredViewAsType(source, R.id.et_finish_the_work_this_week, "field 'etFinishTheWorkThisWeek'", EditText.class);
    target.etNotCompletedThisWeek = Utils.findRequiredViewAsType(source, R.id.et_not_completed_this_week, "field 'etNotCompletedThisWeek'", EditText.class);
    target.etNextWeeksWorkPlan = Utils.findRequiredViewAsType(source, R.id.et_next_weeks_work_plan, "field 'etNextWeeksWorkPlan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleReportActivity target = this.target;
    // A second unbind throws instead of clearing twice.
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
    target.tvSubtitle = null;
    target.gvUploadPic = null;
    target.etFinishTheWorkThisWeek = null;
    target.etNotCompletedThisWeek = null;
    target.etNextWeeksWorkPlan = null;
    target.tvSubmit = null;

    // Removing the listeners drops the references the views hold, through them, to the activity.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
