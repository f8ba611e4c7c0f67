/*
 * Builds a modal dialog that holds a calendar and two text buttons, lets the user pick a day, and
 * reports it as a yyyy-MM-dd string. Both constructors store their arguments and build the dialog
 * straight away, so showDialog only has to display it. Picking a day overwrites the shared date
 * field. Confirm dismisses the dialog and passes that field to the listener, while cancel
 * dismisses it and calls the give-up callback.
 */
package com.zalriza.houeoa.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;

//弹出带日历选择的窗口
public class CustomDialog {

    /**
     * Built once by initBackDialog. The null checks in showDialog and dissmissDialog guard against
     * it being absent.
     */
    private AlertDialog mBackDialog;
    private Activity mActivity;
    private String mTitle;
    private String mContent;
    private OnCustomDialogPressListener mOnCustomDialogPressListener;
    /**
     * Date handed to onPressSure. It starts as today and is replaced on every calendar selection.
     */
    private String mYMD;

    //有日历没其他参数
    public CustomDialog(Activity activity, String title, OnCustomDialogPressListener onCustomDialogPressListener) {
        mActivity = activity;
        mTitle = title;
        mOnCustomDialogPressListener = onCustomDialogPressListener;
        initBackDialog();
    }

    //有日历也有其他参数
    public CustomDialog(Activity activity, String title, String content, OnCustomDialogPressListener onCustomDialogPressListener) {
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOnCustomDialogPressListener = onCustomDialogPressListener;
        initBackDialog();
    }

    private void initBackDialog() {
        // The null check means the dialog is built only once, even if this method runs again.
        if (mBackDialog == null) {
            mBackDialog = new AlertDialog.Builder(mActivity).create();
            // A tap outside cannot close the dialog, so neither listener callback is skipped that
            // way.
            mBackDialog.setCanceledOnTouchOutside(false);
            View view = View.inflate(mActivity, R.layout.dialog_custom, null);
            // Zero spacing lets the inflated layout fill the dialog to its edges.
            mBackDialog.setView(view, 0, 0, 0, 0);

            CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendarView);

            // Default used when the user confirms without picking a day, in the yyyy-MM-dd form a
            // picked day has.
            mYMD = String.format(java.util.Locale.US, "%d-%02d-%02d", calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
            calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(Calendar calendar) {
                }

                @Override
                public void onCalendarSelect(Calendar calendar, boolean isClick) {
                    // isClick is ignored, so every selection updates mYMD, whether the user tapped
                    // it or not. The selection's epoch millis are converted into the same
                    // yyyy-MM-dd form as the default.
                    mYMD = CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd", String.valueOf(calendar.getTimeInMillis()));

                }
            });

            TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
            TextView sureButton = (TextView) view.findViewById(R.id.sure_button);
            if (TextUtils.isEmpty(mContent)) {
            } else {
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so the listener acts after
                    // it has closed.
                    mBackDialog.dismiss();
                    mOnCustomDialogPressListener.onPressGiveUp();
                }
            });
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackDialog.dismiss();
                    // Sends either the default day or the last one picked.
                    mOnCustomDialogPressListener.onPressSure(mYMD);
                }
            });
        }
    }

    /**
     * Reuses the same dialog instance, so it can be shown again after a dismissal.
     */
    public void showDialog() {
        if (mBackDialog != null) {
            mBackDialog.show();
        }
    }

    public void dissmissDialog() {
        if (mBackDialog != null) {
            mBackDialog.dismiss();
        }
    }

    /**
     * Receives the button presses. The listener must be non-null, because both click handlers call
     * it directly.
     */
    public interface OnCustomDialogPressListener {
        void onPressGiveUp();

        void onPressSure(String ymd);
    }

}
