/*
 * Connects CustomActivity to its layout. The constructor looks up each view by id and stores it in
 * the activity's field with a type check. For five of those views it also installs a click
 * listener that forwards to onViewClick. Those five views are kept in fields of this object so
 * unbind can detach their listeners. unbind must be called exactly once; after it, the activity's
 * view fields are null.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zalriza.houeoa.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds CustomActivity's fields by id and sends the clicks of its five buttons to onViewClick,
 * in the form of the other screens' bindings (CustomActivity had none).
 */
public class CustomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CustomActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners; the other bound views
   * need no such reference.
   */
  private View tvAttendanceCalendarView;

  private View headerLeftImgView;

  private View headerTitleView;

  private View tvMorningUpdateTheCardView;

  private View tvAfternoonUpdateTheCardView;

  @UiThread
  public CustomActivity_ViewBinding(CustomActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so this form
    // works only after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomActivity_ViewBinding(final CustomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    // castView throws if the view is not an ImageView, so a type change in the layout fails here
    // instead of at first use.
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // DebouncingOnClickListener drops a click that follows too quickly after one it has already
    // handled, so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method and pass the tapped view, which is the only way
        // the single handler can tell the five sources apart.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_title, "field 'headerTitle' and method 'onViewClick'");
    target.headerTitle = Utils.castView(view, R.id.header_title, "field 'headerTitle'", TextView.class);
    headerTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar' and method 'onViewClick'");
    target.tvAttendanceCalendar = Utils.castView(view, R.id.tv_attendance_calendar, "field 'tvAttendanceCalendar'", TextView.class);
    // Kept here as well as in the activity, because the activity's field is nulled in unbind
    // before the listener is removed.
    tvAttendanceCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Plain fields need no listener, so they use the combined find-and-cast call and are not kept
    // in this object.
    target.tvAttendanceTime = Utils.findRequiredViewAsType(source, R.id.tv_attendance_time, "field 'tvAttendanceTime'", TextView.class);
    target.tvYearMonthWeek = Utils.findRequiredViewAsType(source, R.id.tv_year_month_week, "field 'tvYearMonthWeek'", TextView.class);
    target.tvMaillistDepartment = Utils.findRequiredViewAsType(source, R.id.tv_maillist_department, "field 'tvMaillistDepartment'", TextView.class);
    target.tvMaillistName = Utils.findRequiredViewAsType(source, R.id.tv_maillist_name, "field 'tvMaillistName'", TextView.class);
    target.llYearMonth = Utils.findRequiredViewAsType(source, R.id.ll_year_month, "field 'llYearMonth'", LinearLayout.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.llTopContacts = Utils.findRequiredViewAsType(source, R.id.ll_top_contacts, "field 'llTopContacts'", LinearLayout.class);
    target.tvNumberOfPunchCards = Utils.findRequiredViewAsType(source, R.id.tv_number_of_punch_cards, "field 'tvNumberOfPunchCards'", TextView.class);
    target.tvGoToWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_date, "field 'tvGoToWorkDate'", TextView.class);
    target.ivGoToWork = Utils.findRequiredViewAsType(source, R.id.iv_go_to_work, "field 'ivGoToWork'", ImageView.class);
    target.tvGoToWorkPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_punch_time, "field 'tvGoToWorkPunchTime'", TextView.class);
    // Bound as a plain View, so no cast is done.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvGoToWorkState = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_state, "field 'tvGoToWorkState'", TextView.class);
    target.ivGoToWorkLocation = Utils.findRequiredViewAsType(source, R.id.iv_go_to_work_location, "field 'ivGoToWorkLocation'", ImageView.class);
    target.tvGoToWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_go_to_work_location, "field 'tvGoToWorkLocation'", TextView.class);
    // Same pattern as the header views: found, cast, stored here, then given a listener, so unbind
    // can detach it later.
    view = Utils.findRequiredView(source, R.id.tv_morning_update_the_card, "field 'tvMorningUpdateTheCard' and method 'onViewClick'");
    target.tvMorningUpdateTheCard = Utils.castView(view, R.id.tv_morning_update_the_card, "field 'tvMorningUpdateTheCard'", TextView.class);
    tvMorningUpdateTheCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvGoOffWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_date, "field 'tvGoOffWorkDate'", TextView.class);
    target.ivGoOffWork = Utils.findRequiredViewAsType(source, R.id.iv_go_off_work, "field 'ivGoOffWork'", ImageView.class);
    target.tvGoOffWorkPunchTime = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_punch_time, "field 'tvGoOffWorkPunchTime'", TextView.class);
    target.tvGoOffWorkState = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_state, "field 'tvGoOffWorkState'", TextView.class);
    target.ivGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.iv_go_off_work_location, "field 'ivGoOffWorkLocation'", ImageView.class);
    target.tvGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.tv_go_off_work_location, "field 'tvGoOffWorkLocation'", TextView.class);
    // The afternoon button follows the morning one. Both forward to onViewClick, so their ids are
    // what the handler checks.
    view = Utils.findRequiredView(source, R.id.tv_afternoon_update_the_card, "field 'tvAfternoonUpdateTheCard' and method 'onViewClick'");
    target.tvAfternoonUpdateTheCard = Utils.castView(view, R.id.tv_afternoon_update_the_card, "field 'tvAfternoonUpdateTheCard'", TextView.class);
    tvAfternoonUpdateTheCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The lookups run in order, so the first missing id stops construction and leaves every later
    // field unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.llGoOffWorkLocation = Utils.findRequiredViewAsType(source, R.id.ll_go_off_work_location, "field 'llGoOffWorkLocation'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCardContent = Utils.findRequiredViewAsType(source, R.id.ll_card_content, "field 'llCardContent'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivApprover = Utils.findRequiredViewAsType(source, R.id.iv_approver, "field 'ivApprover'", CircleImageView.class);
    target.tvApproverNameWithBackground = Utils.findRequiredViewAsType(source, R.id.tv_approver_name_with_background, "field 'tvApproverNameWithBackground'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.ivCommonGroup = Utils.findRequiredViewAsType(source, R.id.iv_common_group, "field 'ivCommonGroup'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Nulling the activity's view fields lets the views be released along with the layout.
    target.headerLeftImg = null;
    target.headerTitle = null;
    target.tvAttendanceCalendar = null;
    target.tvAttendanceTime = null;
    target.tvYearMonthWeek = null;
    target.tvMaillistDepartment = null;
    target.tvMaillistName = null;
    target.llYearMonth = null;
    target.calendarLayout = null;
    target.mCalendarView = null;
    target.llTopContacts = null;
    target.tvNumberOfPunchCards = null;
    target.tvGoToWorkDate = null;
    target.ivGoToWork = null;
    target.tvGoToWorkPunchTime = null;
    target.viewLine = null;
    target.tvGoToWorkState = null;
    target.ivGoToWorkLocation = null;
    target.tvGoToWorkLocation = null;
    target.tvMorningUpdateTheCard = null;
    target.tvGoOffWorkDate = null;
    target.ivGoOffWork = null;
    target.tvGoOffWorkPunchTime = null;
    target.tvGoOffWorkState = null;
    target.ivGoOffWorkLocation = null;
    target.tvGoOffWorkLocation = null;
    target.tvAfternoonUpdateTheCard = null;
    target.toolbar = null;
    target.llGoOffWorkLocation = null;
    target.llEmpty = null;
    target.llCardContent = null;
    target.llNumber = null;
    target.tvName = null;
    target.ivApprover = null;
    target.tvApproverNameWithBackground = null;
    target.tvDepartment = null;
    target.ivCommonGroup = null;

    // Listeners are removed because each anonymous listener holds the activity through the final
    // target parameter; nulling the view fields alone would leave that link in place.
    tvAttendanceCalendarView.setOnClickListener(null);
    tvAttendanceCalendarView = null;
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    headerTitleView.setOnClickListener(null);
    headerTitleView = null;
    tvMorningUpdateTheCardView.setOnClickListener(null);
    tvMorningUpdateTheCardView = null;
    tvAfternoonUpdateTheCardView.setOnClickListener(null);
    tvAfternoonUpdateTheCardView = null;
  }
}
