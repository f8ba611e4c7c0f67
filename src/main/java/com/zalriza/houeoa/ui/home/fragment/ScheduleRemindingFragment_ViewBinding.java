/*
 * Binds ScheduleRemindingFragment's calendar view, calendar layout and date text from the inflated
 * layout, with no click handlers. unbind nulls those three fields once.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zalriza.houeoa.R;

public class ScheduleRemindingFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private ScheduleRemindingFragment target;

    @UiThread
    public ScheduleRemindingFragment_ViewBinding(ScheduleRemindingFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if its id is missing or has a
        // different view type.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.tvDateWeek = Utils.findRequiredViewAsType(source, R.id.tv_date_week, "field 'tvDateWeek'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleRemindingFragment target = this.target;
        // A second call fails here instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCalendarView = null;
        target.calendarLayout = null;
        target.tvDateWeek = null;
    }
}
