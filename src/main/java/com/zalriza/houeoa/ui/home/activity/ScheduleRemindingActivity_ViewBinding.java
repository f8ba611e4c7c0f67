/*
 * Fills the view fields of a ScheduleRemindingActivity and routes clicks on the back image and
 * both tab TextViews to its onViewClick. The toolbar and the ViewPager are bound as plain fields.
 * The clickable views are also kept here so unbind can remove their listeners, and unbind may be
 * called only once.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class ScheduleRemindingActivity_ViewBinding implements Unbinder {
  private ScheduleRemindingActivity target;

  private View headerLeftImgView;

  private View tvScheduleRemindingView;

  private View tvMessageNotificationView;

  @UiThread
  public ScheduleRemindingActivity_ViewBinding(ScheduleRemindingActivity target) {
    // The decor view is the root, so the lookups cover the whole window once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws, and the message
   * names the field.
   */
  @UiThread
  public ScheduleRemindingActivity_ViewBinding(final ScheduleRemindingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // All three listeners forward to the same onViewClick, which switches on the view id to decide
    // between finishing and changing the pager page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule_reminding, "field 'tvScheduleReminding' and method 'onViewClick'");
    target.tvScheduleReminding = Utils.castView(view, R.id.tv_schedule_reminding, "field 'tvScheduleReminding'", TextView.class);
    tvScheduleRemindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_notification, "field 'tvMessageNotification' and method 'onViewClick'");
    target.tvMessageNotification = Utils.castView(view, R.id.tv_message_notification, "field 'tvMessageNotification'", TextView.class);
    tvMessageNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound without listeners, since only the three views above take clicks.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.vpScheduleReminding = Utils.findRequiredViewAsType(source, R.id.vp_schedule_reminding, "field 'vpScheduleReminding'", ViewPager.class);
  }

  /**
   * Clears the fields and listeners, and after this the binder cannot be used again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScheduleRemindingActivity target = this.target;
    // A repeated call fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftImg = null;
    target.tvScheduleReminding = null;
    target.tvMessageNotification = null;
    target.toolbar = null;
    target.vpScheduleReminding = null;

    // Detaching the listeners drops their captured reference to the activity, and nulling the view
    // fields releases the views themselves.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    tvScheduleRemindingView.setOnClickListener(null);
    tvScheduleRemindingView = null;
    tvMessageNotificationView.setOnClickListener(null);
    tvMessageNotificationView = null;
  }
}
