/*
 * Fills the views of a map-based clock-in screen into fields of GeoFence_Round_Activity: the
 * header, a map, morning and evening punch details, the punch control and a year/month selector.
 * Every view is required, so a missing id or wrong type makes the constructor throw before the
 * screen is used. Eight of the views forward taps to the activity's single onViewClick method.
 * Each of those is also stored in a private field here, so unbind can detach its listener after
 * the activity's fields are nulled.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalriza.houeoa.R;

public class GeoFence_Round_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a second call.
   */
  private GeoFence_Round_Activity target;
  /**
   * This and the seven fields after it each hold one clickable view, in the order they are bound.
   * Each is set when its listener is attached and is cleared in unbind.
   */
  private View viewHeaderLeftImg;
  private View viewTvStatistics;
  private View viewIvRadarBg;
  private View viewTvRelocation;
  private View viewTvMorningUpdateTheCard;
  private View viewTvAfternoonUpdateTheCard;
  private View viewLlYearMonth;
  private View viewTvPunchTheClockTitle;

  @UiThread
  public GeoFence_Round_Activity_ViewBinding(GeoFence_Round_Activity target) {
    // One-argument form for use from the activity itself. Lookups search the decor view, so they
    // only work after the layout has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFence_Round_Activity_ViewBinding(GeoFence_Round_Activity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so the raw view can be stored for unbind and given a
    // listener. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    viewHeaderLeftImg = view;
    // Every click listener here calls the same target method with the tapped view. Adding a
    // clickable view means adding a matching private field and a listener-clearing step in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The statistics entry is clickable, while the frame bound as flStatistics further down is
    // only looked up.
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tvStatistics' and method 'onViewClick'");
    target.tvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    viewTvStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The map view comes from the AMap SDK imported above. The binding only stores it; nothing
    // here forwards lifecycle calls to it.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tvGoToWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_date, "field 'tvGoToWorkDate'", TextView.class);
    target.tvGoToWorkPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_punch_time, "field 'tvGoToWorkPunchTime'", TextView.class);
    target.tvGoToWorkState = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_state, "field 'tvGoToWorkState'", TextView.class);
    target.tvGoToWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_location, "field 'tvGoToWorkLocation'", TextView.class);
    target.tvGoOffWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_date, "field 'tvGoOffWorkDate'", TextView.class);
    target.tvGoOffWorkPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_punch_time, "field 'tvGoOffWorkPunchTime'", TextView.class);
    target.tvGoOffWorkState = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_state, "field 'tvGoOffWorkState'", TextView.class);
    target.tvGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_location, "field 'tvGoOffWorkLocation'", TextView.class);
    // The radar background image is clickable, but the punch labels bound right after it are not.
    // Taps meant for the punch area therefore arrive at onViewClick as this view.
    view = Utils.findRequiredView(source, R.id.iv_radarBg, "field 'ivRadarBg' and method 'onViewClick'");
    target.ivRadarBg = Utils.castView(view, R.id.iv_radarBg, "field 'ivRadarBg'", ImageView.class);
    viewIvRadarBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The two punch text views and the containers that follow only need references, so they use
    // the combined find-and-cast call with no listener.
    target.tvPunchTheClock = Utils.findRequiredViewAsType(source, R.id.tv_punch_the_clock, "field 'tvPunchTheClock'", TextView.class);
    target.tvPunchTheClockTime = Utils.findRequiredViewAsType(source, R.id.tv_punch_the_clock_time, "field 'tvPunchTheClockTime'", TextView.class);
    target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
    target.flStatistics = Utils.findRequiredViewAsType(source, R.id.fl_statistics, "field 'flStatistics'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_relocation, "field 'tvRelocation' and method 'onViewClick'");
    target.tvRelocation = Utils.castView(view, R.id.tv_relocation, "field 'tvRelocation'", TextView.class);
    viewTvRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The morning and afternoon card-update views share onViewClick with everything else, so their
    // ids are what separate the two actions.
    view = Utils.findRequiredView(source, R.id.tv_morning_update_the_card, "field 'tvMorningUpdateTheCard' and method 'onViewClick'");
    target.tvMorningUpdateTheCard = Utils.castView(view, R.id.tv_morning_update_the_card, "field 'tvMorningUpdateTheCard'", TextView.class);
    viewTvMorningUpdateTheCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_afternoon_update_the_card, "field 'tvAfternoonUpdateTheCard' and method 'onViewClick'");
    target.tvAfternoonUpdateTheCard = Utils.castView(view, R.id.tv_afternoon_update_the_card, "field 'tvAfternoonUpdateTheCard'", TextView.class);
    viewTvAfternoonUpdateTheCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.ll_go_off_work_location, "field 'llGoOffWorkLocation'", LinearLayout.class);
    target.tvAttendanceGroup = Utils.findRequiredViewAsType(source, R.id.tv_attendance_group, "field 'tvAttendanceGroup'", TextView.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    // The containing layout, not tvYearMonth, takes the click, so a tap anywhere in the row
    // reaches onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_year_month, "field 'llYearMonth' and method 'onViewClick'");
    target.llYearMonth = Utils.castView(view, R.id.ll_year_month, "field 'llYearMonth'", LinearLayout.class);
    viewLlYearMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The title text is clickable, while tvPunchTheClock and tvPunchTheClockTime are not.
    view = Utils.findRequiredView(source, R.id.tv_punch_the_clock_title, "field 'tvPunchTheClockTitle' and method 'onViewClick'");
    target.tvPunchTheClockTitle = Utils.castView(view, R.id.tv_punch_the_clock_title, "field 'tvPunchTheClockTitle'", TextView.class);
    viewTvPunchTheClockTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llSecondTitle = Utils.findRequiredViewAsType(source, R.id.ll_second_title, "field 'llSecondTitle'", LinearLayout.class);
    target.ivGoToWorkLocation = Utils.findRequiredViewAsType(source, R.id.iv_go_to_work_location, "field 'ivGoToWorkLocation'", ImageView.class);
    target.ivGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.iv_go_off_work_location, "field 'ivGoOffWorkLocation'", ImageView.class);
    target.llPunchTheClock = Utils.findRequiredViewAsType(source, R.id.ll_punch_the_clock, "field 'llPunchTheClock'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivGoToWork = Utils.findRequiredViewAsType(source, R.id.iv_go_to_work, "field 'ivGoToWork'", ImageView.class);
    // No cast is done here, so viewLine can be any View subclass. It still has to exist, or the
    // lookup throws.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivGoOffWork = Utils.findRequiredViewAsType(source, R.id.iv_go_off_work, "field 'ivGoOffWork'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFence_Round_Activity target = this.target;
    // Guards against a repeated unbind; the check comes before any field is touched, so a failed
    // second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field of the activity is reset, so code running after unbind must expect null
    // views.
    target.headerLeftImg = null;
    target.tvStatistics = null;
    target.map = null;
    target.tvGoToWorkDate = null;
    target.tvGoToWorkPunchTime = null;
    target.tvGoToWorkState = null;
    target.tvGoToWorkLocation = null;
    target.tvGoOffWorkDate = null;
    target.tvGoOffWorkPunchTime = null;
    target.tvGoOffWorkState = null;
    target.tvGoOffWorkLocation = null;
    target.ivRadarBg = null;
    target.tvPunchTheClock = null;
    target.tvPunchTheClockTime = null;
    target.llMap = null;
    target.flStatistics = null;
    target.tvRelocation = null;
    target.tvMorningUpdateTheCard = null;
    target.tvAfternoonUpdateTheCard = null;
    target.llGoOffWorkLocation = null;
    target.tvAttendanceGroup = null;
    target.tvYearMonth = null;
    target.llYearMonth = null;
    target.tvPunchTheClockTitle = null;
    target.llSecondTitle = null;
    target.ivGoToWorkLocation = null;
    target.ivGoOffWorkLocation = null;
    target.llPunchTheClock = null;
    target.llRoot = null;
    target.ivGoToWork = null;
    target.viewLine = null;
    target.ivGoOffWork = null;

    // Only the eight views that got listeners in the constructor are detached, each through its
    // saved field, because target's fields are already null at this point.
    viewHeaderLeftImg.setOnClickListener(null);
    viewHeaderLeftImg = null;
    viewTvStatistics.setOnClickListener(null);
    viewTvStatistics = null;
    viewIvRadarBg.setOnClickListener(null);
    viewIvRadarBg = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;
    viewTvMorningUpdateTheCard.setOnClickListener(null);
    viewTvMorningUpdateTheCard = null;
    viewTvAfternoonUpdateTheCard.setOnClickListener(null);
    viewTvAfternoonUpdateTheCard = null;
    viewLlYearMonth.setOnClickListener(null);
    viewLlYearMonth = null;
    viewTvPunchTheClockTitle.setOnClickListener(null);
    viewTvPunchTheClockTitle = null;
  }
}
