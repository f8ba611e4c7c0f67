/*
 * Connects MineCardCountingFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the matching target field, and gives the month row and the calendar text a
 * debouncing click listener that forwards to target.onViewClick. unbind reverses this by nulling
 * those fields and removing both listeners.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCardCountingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MineCardCountingFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View llYearMonthView;

  private View tvAttendanceCalendarView;

  @UiThread
  public MineCardCountingFragment_ViewBinding(final MineCardCountingFragment target,
          View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message when the id is
    // absent or the view has another type.
    target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_year_month, "field 'llYearMonth' and method 'onViewClick'");
    target.llYearMonth = Utils.castView(view, R.id.ll_year_month, "field 'llYearMonth'", LinearLayout.class);
    llYearMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCommonGroup = Utils.findRequiredViewAsType(source, R.id.tv_common_group, "field 'tvCommonGroup'", TextView.class);
    target.ivCommonGroup = Utils.findRequiredViewAsType(source, R.id.iv_common_group, "field 'ivCommonGroup'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar' and method 'onViewClick'");
    target.tvAttendanceCalendar = Utils.castView(view, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar'", TextView.class);
    tvAttendanceCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardCountingFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYearMonth = null;
    target.llYearMonth = null;
    target.tvCommonGroup = null;
    target.ivCommonGroup = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvAttendanceCalendar = null;
    target.mTreeView = null;

    // Listeners are removed through the stored views, because the target fields were already
    // nulled above.
    llYearMonthView.setOnClickListener(null);
    llYearMonthView = null;
    tvAttendanceCalendarView.setOnClickListener(null);
    tvAttendanceCalendarView = null;
  }
}
