/*
 * Wires DiurnalStatisticsFragment's annotated fields and its onViewClick handler to the views of
 * the inflated layout. The constructor looks up each id, casts the view to the field's type and
 * assigns it. The five clickable views also get a listener that forwards to onViewClick and are
 * kept in private fields of this class. unbind reverses this: it clears the fragment's fields,
 * removes each stored view's listener and drops the stored references, and it may run only once.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.view.SuperCircleView;

public class DiurnalStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; set to null by unbind.
   */
  private DiurnalStatisticsFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the fragment's own
   * fields are cleared.
   */
  private View tvAttendanceView;

  private View llYearMonthView;

  private View llEarlyToTheListView;

  private View llOvertimeListView;

  private View llLatenessListView;

  @UiThread
  public DiurnalStatisticsFragment_ViewBinding(final DiurnalStatisticsFragment target,
                                               View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a different type, fails here with an exception that names the
    // field.
    target.mSuperCircleView = Utils.findRequiredViewAsType(source, R.id.superview, "field 'mSuperCircleView'", SuperCircleView.class);
    // Clickable ids are looked up as plain views and cast separately, because the same view object
    // also receives a listener and is stored.
    view = Utils.findRequiredView(source, R.id.tv_attendance, "field 'tvAttendance' and method 'onViewClick'");
    target.tvAttendance = Utils.castView(view, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    tvAttendanceView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same method, which chooses what to do from the view id.
        target.onViewClick(v);
      }
    });
    target.tvNotHitTheCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_not_hit_the_card_number, "field 'tvNotHitTheCardNumber'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvFieldPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_field_personnel, "field 'tvFieldPersonnel'", TextView.class);
    target.tvEarlyToTheList = Utils.findRequiredViewAsType(source, R.id.tv_early_to_the_list, "field 'tvEarlyToTheList'", TextView.class);
    target.tvOvertimeList = Utils.findRequiredViewAsType(source, R.id.tv_overtime_list, "field 'tvOvertimeList'", TextView.class);
    target.tvLatenessList = Utils.findRequiredViewAsType(source, R.id.tv_lateness_list, "field 'tvLatenessList'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_year_month, "field 'llYearMonth' and method 'onViewClick'");
    target.llYearMonth = Utils.castView(view, R.id.ll_year_month, "field 'llYearMonth'", LinearLayout.class);
    llYearMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvCarNumberTotal = Utils.findRequiredViewAsType(source, R.id.tv_car_total, "field 'tvCarNumberTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_early_to_the_list, "field 'llEarlyToTheList' and method 'onViewClick'");
    target.llEarlyToTheList = Utils.castView(view, R.id.ll_early_to_the_list, "field 'llEarlyToTheList'", LinearLayout.class);
    llEarlyToTheListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_overtime_list, "field 'llOvertimeList' and method 'onViewClick'");
    target.llOvertimeList = Utils.castView(view, R.id.ll_overtime_list, "field 'llOvertimeList'", LinearLayout.class);
    llOvertimeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lateness_list, "field 'llLatenessList' and method 'onViewClick'");
    target.llLatenessList = Utils.castView(view, R.id.ll_lateness_list, "field 'llLatenessList'", LinearLayout.class);
    llLatenessListView = view;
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
    DiurnalStatisticsFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment's null check on mSuperCircleView makes late
    // animator frames skip drawing.
    target.mSuperCircleView = null;
    target.tvAttendance = null;
    target.tvNotHitTheCardNumber = null;
    target.tvLate = null;
    target.tvFieldPersonnel = null;
    target.tvEarlyToTheList = null;
    target.tvOvertimeList = null;
    target.tvLatenessList = null;
    target.activityMain = null;
    target.tvYearMonth = null;
    target.llYearMonth = null;
    target.tvCarNumberTotal = null;
    target.llEarlyToTheList = null;
    target.llOvertimeList = null;
    target.llLatenessList = null;

    // Removing each listener stops the views from reaching the fragment through onViewClick after
    // unbinding.
    tvAttendanceView.setOnClickListener(null);
    tvAttendanceView = null;
    llYearMonthView.setOnClickListener(null);
    llYearMonthView = null;
    llEarlyToTheListView.setOnClickListener(null);
    llEarlyToTheListView = null;
    llOvertimeListView.setOnClickListener(null);
    llOvertimeListView = null;
    llLatenessListView.setOnClickListener(null);
    llLatenessListView = null;
  }
}
