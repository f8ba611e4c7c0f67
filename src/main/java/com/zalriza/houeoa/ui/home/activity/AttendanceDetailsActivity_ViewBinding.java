/*
 * Connects an AttendanceDetailsActivity to its layout. Each required view is found by id, cast to
 * its field's type and stored in the activity, and seven of them get click listeners that call the
 * activity's onViewClick. Those seven views are also kept here so unbind can detach their
 * listeners after nulling the activity's fields. Construction happens on the UI thread once the
 * layout is set, and unbind can run only once.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.houeoa.R;

public class AttendanceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, and a second call then throws.
   */
  private AttendanceDetailsActivity target;

  /**
   * These seven fields are held only to remove the click listeners on unbind.
   */
  private View headerLeftLayoutView;
  private View headerRightTextView;
  private View tvAllHaveBeenPunchedInView;
  private View tvLateView;
  private View tvFieldPersonnelView;
  private View tvNormalPunchCardView;
  private View tvNoPunchCardView;

  @UiThread
  public AttendanceDetailsActivity_ViewBinding(AttendanceDetailsActivity target) {
    // The decor view is the search root, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceDetailsActivity_ViewBinding(final AttendanceDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Any id missing from the layout makes the lookup throw with this field description in its
    // message, and a view of the wrong class fails the same way.
    target.headerLeftImg = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    // A view with a click handler is first fetched as a plain View, so the same instance can be
    // cast into the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.header_left_layout, "field 'headerLeftLayout' and method 'onViewClick'");
    target.headerLeftLayout = Utils.castView(view, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    headerLeftLayoutView = view;
    // The listener captures the final target and passes the clicked view on, so onViewClick can
    // switch on its id. The debouncing base drops a repeated click that arrives while one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // The header's right text is clickable as well and goes to the same handler.
    view = Utils.findRequiredView(source, R.id.header_right_text, "field 'headerRightText' and method 'onViewClick'");
    target.headerRightText = Utils.castView(view, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    headerRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    // The five filter tabs follow, each routed to onViewClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_all_have_been_punched_in, "field 'tvAllHaveBeenPunchedIn' and method 'onViewClick'");
    target.tvAllHaveBeenPunchedIn = Utils.castView(view, R.id.tv_all_have_been_punched_in, "field 'tvAllHaveBeenPunchedIn'", TextView.class);
    tvAllHaveBeenPunchedInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_late, "field 'tvLate' and method 'onViewClick'");
    target.tvLate = Utils.castView(view, R.id.tv_late, "field 'tvLate'", TextView.class);
    tvLateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_field_personnel, "field 'tvFieldPersonnel' and method 'onViewClick'");
    target.tvFieldPersonnel = Utils.castView(view, R.id.tv_field_personnel, "field 'tvFieldPersonnel'", TextView.class);
    tvFieldPersonnelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_punch_card, "field 'tvNormalPunchCard' and method 'onViewClick'");
    target.tvNormalPunchCard = Utils.castView(view, R.id.tv_normal_punch_card, "field 'tvNormalPunchCard'", TextView.class);
    tvNormalPunchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_punch_card, "field 'tvNoPunchCard' and method 'onViewClick'");
    target.tvNoPunchCard = Utils.castView(view, R.id.tv_no_punch_card, "field 'tvNoPunchCard'", TextView.class);
    tvNoPunchCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lvCheckWorkAttendance = Utils.findRequiredViewAsType(source, R.id.lv_check_work_attendance, "field 'lvCheckWorkAttendance'", ListView.class);
    target.activityReleaseShangji = Utils.findRequiredViewAsType(source, R.id.activity_release_shangji, "field 'activityReleaseShangji'", LinearLayout.class);
    // Views of library classes are bound the same way; only the class passed for the cast differs.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", BGAFlowLayout.class);
    target.prCheckWorkAttendance = Utils.findRequiredViewAsType(source, R.id.pr_check_work_attendance, "field 'prCheckWorkAttendance'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a repeated unbind fail at once.
    AttendanceDetailsActivity target = this.target;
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
    target.tvAllHaveBeenPunchedIn = null;
    target.tvLate = null;
    target.tvFieldPersonnel = null;
    target.tvNormalPunchCard = null;
    target.tvNoPunchCard = null;
    target.lvCheckWorkAttendance = null;
    target.activityReleaseShangji = null;
    target.mFlowLayout = null;
    target.prCheckWorkAttendance = null;

    // Detaching the listeners removes the views' path back to the activity through the captured
    // target, so views that stay alive do not keep it reachable.
    headerLeftLayoutView.setOnClickListener(null);
    headerLeftLayoutView = null;
    headerRightTextView.setOnClickListener(null);
    headerRightTextView = null;
    tvAllHaveBeenPunchedInView.setOnClickListener(null);
    tvAllHaveBeenPunchedInView = null;
    tvLateView.setOnClickListener(null);
    tvLateView = null;
    tvFieldPersonnelView.setOnClickListener(null);
    tvFieldPersonnelView = null;
    tvNormalPunchCardView.setOnClickListener(null);
    tvNormalPunchCardView = null;
    tvNoPunchCardView.setOnClickListener(null);
    tvNoPunchCardView = null;
  }
}
