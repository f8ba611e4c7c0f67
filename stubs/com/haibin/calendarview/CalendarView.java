// Stand-in for haibin CalendarView's CalendarView: a month grid; tap a day to select it, swipe
// sideways for the next/previous month; scheme days show their mark. Months are 1-12.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the shown month's own days are drawn, and a swipe redraws the same view. The library pages
 * months in a ViewPager and by default also fills the leading and trailing cells with days of the
 * neighbouring months.
 */
public class CalendarView extends FrameLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private Map<String, Calendar> schemeDate = new HashMap<>();

    private OnCalendarSelectListener onCalendarSelectListener;
    private OnYearChangeListener onYearChangeListener;
    private OnMonthChangeListener onMonthChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        setClickable(true);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.onYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    /** Marks: the map's values are drawn on their days (keys as Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        this.schemeDate = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        invalidate();
    }

    /** Shows the day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        moveTo(year, month, day, false);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn(int year, int month) {
        return day(year, month, 1).getWeek();
    }

    private void moveTo(int year, int month, int dayOfMonth, boolean isClick) {
        int oldYear = showYear;
        boolean monthChanged = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        Calendar c = day(year, month, Math.min(dayOfMonth, daysIn(year, month)));
        Calendar mark = schemeDate.get(c.toString());
        if (mark != null) {
            c.setScheme(mark.getScheme());
            c.setSchemeColor(mark.getSchemeColor());
        }
        selected = c;
        invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(c, isClick);
        }
        if (monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        if (year != oldYear && onYearChangeListener != null) {
            onYearChangeListener.onYearChange(year);
        }
    }

    private void moveMonth(int delta) {
        int index = showYear * 12 + (showMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        // a month page opens on today when it is the current month, else on its first day
        moveTo(year, month, year == curYear && month == curMonth ? curDay : 1, false);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 48 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (headerHeight() + 6 * rowHeight());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), headerHeight() * 0.65f, paint);
        }
        int first = firstColumn(showYear, showMonth);
        int days = daysIn(showYear, showMonth);
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float top = headerHeight() + rowHeight() * (cell / 7);
            float cy = top + rowHeight() * 0.42f;
            boolean isSelected = selected != null && selected.getYear() == showYear
                    && selected.getMonth() == showMonth && selected.getDay() == d;
            boolean isToday = showYear == curYear && showMonth == curMonth && d == curDay;
            if (isSelected) {
                paint.setColor(0xFFA52B30);
                canvas.drawCircle(cx, cy - 5 * density, 16 * density, paint);
            }
            paint.setTextSize(15 * density);
            paint.setColor(isSelected ? Color.WHITE : isToday ? 0xFFA52B30 : 0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            Calendar mark = schemeDate.get(day(showYear, showMonth, d).toString());
            if (mark != null) {
                paint.setColor(mark.getSchemeColor());
                float markY = top + rowHeight() * 0.85f;
                if (mark.getScheme() != null && mark.getScheme().length() > 0) {
                    paint.setTextSize(10 * density);
                    canvas.drawText(mark.getScheme(), cx, markY, paint);
                } else {
                    canvas.drawCircle(cx, markY - 3 * density, 3 * density, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > 48 * density && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    moveMonth(dx < 0 ? 1 : -1);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        if (y < headerHeight() || getWidth() == 0) {
            return;
        }
        int cell = (int) ((y - headerHeight()) / rowHeight()) * 7 + (int) (x / (getWidth() / 7f));
        // Empty leading or trailing cells give a day outside 1..daysIn, so the tap is dropped; in
        // the library a tap on a neighbouring month's day moves to that month.
        int d = cell - firstColumn(showYear, showMonth) + 1;
        if (d >= 1 && d <= daysIn(showYear, showMonth)) {
            moveTo(showYear, showMonth, d, true);
        }
    }

    public interface OnCalendarSelectListener {

        /**
         * This stub has no date range and never calls this; the library calls it when a day
         * outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }
}
