/*
 * A full-screen popup with a wheel picker over a list of Type items, used to choose a leave type.
 * The constructor builds everything once through initBackDialog. The wheel's selection callback
 * keeps the current index in position, and confirm closes the popup and reports that index. Cancel
 * and taps on the empty area only close it. showDialog and dissmissDialog reuse the same window.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class TypeOfAskForLeaveDialog {
    private List<Type> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow mPopupWindow;
    private OnLiveDialogPressListener mOnLiveDialogPressListener;
    /**
     * Index last reported by the wheel. It starts at 0, so confirming without scrolling reports 0,
     * and it keeps its value across shows.
     */
    private int position;
    private Activity mActivity;
    public TypeOfAskForLeaveDialog(Activity activity,List<Type> list ,OnLiveDialogPressListener onLiveDialogPressListener) {
        mActivity = activity;
        mOnLiveDialogPressListener = onLiveDialogPressListener;
        initBackDialog(list);
    }


    /**
     * The parameter shadows the field and replaces the field's initial empty list, so the wheel
     * shows exactly the caller's list.
     */
    private void initBackDialog(List<Type> mList) {
        this.mList = mList;
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_type_of_ask_for_leave, null);
        contentView.findViewById(R.id.v_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView sure = contentView.findViewById(R.id.tv_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then notifies. The listener is called without a null check, so the
                // constructor needs a non-null one.
                dissmissDialog();
                mOnLiveDialogPressListener.onPressSure(position);
            }
        });

        // Sized to match its parent in both directions and created focusable. The v_empty area
        // inside it closes the popup on tap.
        mPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        WheelView wheelview = contentView.findViewById(R.id.wheelview);
        // Non-cyclic, so the wheel stops at the first and last item instead of wrapping around.
        wheelview.setCyclic(false);
        // The adapter wraps the caller's list, so a reported position of 2 refers to mList.get(2).
        wheelview.setAdapter(new ArrayWheelAdapter<Type>(mList));
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
    }

    public void showDialog() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(contentView);
        }
    }
    public void dissmissDialog(){
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnLiveDialogPressListener {
        void onPressSure(int position);
    }
}
