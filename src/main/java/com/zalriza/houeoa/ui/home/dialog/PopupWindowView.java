/*
 * Shows a two-column address picker as a drop-down under an anchor view. The left list holds the
 * IndustryAddressInfo entries, and the right list holds the Subset entries of the selected entry.
 * Selection lives in the is_check flags on the caller's own list items and in static fields that
 * persist between calls. Picking a right-hand entry reports the pair to the listener and closes
 * the popup. Every close, including that one, then calls the listener's onDismiss.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.ui.home.contact.adapter.AddressAdaper;
import com.zalriza.houeoa.ui.home.contact.adapter.SubestAddressAdaper;
import com.zalriza.houeoa.utils.DensityUtil;

import java.util.ArrayList;

public class PopupWindowView {

    /**
     * These fields are static, so selection state carries over from one showAddress call to the
     * next and is shared by all callers.
     */
    private static int parentPosition;
    private static IndustryAddressInfo mIndustrAddress;
    private static Subset mSubset;


public static void showAddress(Activity activity, final View drop, final ArrayList<IndustryAddressInfo> mlist, final OnAddressSelectedListener onAddressSelectedListener) {
    //填充布局
    View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_address, null);

    ListView address_list1 = (ListView) view.findViewById(R.id.address_list1);
    ListView address_list2 = (ListView) view.findViewById(R.id.address_list2);

    final AddressAdaper addressAdaper = new AddressAdaper(activity);
    final SubestAddressAdaper subestAdaper = new SubestAddressAdaper(activity);

    if (address_list2 != null){
        address_list2.setAdapter(subestAdaper);
    }

    if (address_list1 != null){
        address_list1.setAdapter(addressAdaper);

        // Preselects the entry already flagged is_check == 1. If several are flagged, the last one
        // wins. If none is, the right list starts empty and the static fields keep their earlier
        // values.
        for (int i=0;i<mlist.size();i++){
            IndustryAddressInfo industryAddressInfo = mlist.get(i);
            if (industryAddressInfo.getIs_check() == 1){
                parentPosition = i;
                mIndustrAddress = industryAddressInfo;
                subestAdaper.setData(industryAddressInfo.getSubsetList());
            }
        }

        addressAdaper.setData(mlist);
        addressAdaper.notifyDataSetChanged();

    }

    //创建listview窗口
    final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
    //设置popupWindow的可触摸
    window.setTouchable(true);
    //动画
    window.setAnimationStyle(R.style.popup_shangji_style);
    window.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        }
    });

    if (address_list1 != null){
        address_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Makes the tapped entry the only checked one: tapping position 1 of three sets
                // the flags to 0, 1, 0. It then loads that entry's subsets into the right list.
                // The flags are written into mlist itself, so the caller's list reflects the new
                // choice.
                parentPosition = position;
                for (int i=0;i < mlist.size(); i++){
                    IndustryAddressInfo industryAddressInfo = mlist.get(i);
                    if (position == i){
                        mIndustrAddress = industryAddressInfo;
                        industryAddressInfo.setIs_check(1);
                    }else {
                        industryAddressInfo.setIs_check(0);
                    }

                }
                addressAdaper.notifyDataSetChanged();
                subestAdaper.setData(mlist.get(position).getSubsetList());
            }
        });
    }

    if (address_list2 != null){
        address_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Subsets are read through parentPosition, which points to the left entry that was
                // last tapped or preselected.
                ArrayList<Subset> subsetList = mlist.get(parentPosition).getSubsetList();

                mSubset = subsetList.get(position);
                for (int i = 0; i < subsetList.size(); i++){
                    if (position == i){
                        subsetList.get(i).setIs_check(1);
                    }else {
                        subsetList.get(i).setIs_check(0);
                    }
                }

                subestAdaper.notifyDataSetChanged();

                // The popup only closes here when a listener exists; without one, the subset is
                // just marked as checked.
                if (onAddressSelectedListener != null){
                    onAddressSelectedListener.onAddressSelected(mIndustrAddress,mSubset);
                    window.dismiss();
                }
            }
        });
    }

    // Runs on every close, so after a subset pick onDismiss follows onAddressSelected.
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (onAddressSelectedListener != null){
                onAddressSelectedListener.onDismiss();
            }
        }
    });
    //在drop目标控件下方显示window
    window.showAsDropDown(drop, -DensityUtil.dp2px(activity, 8), 0);

}

/**
 * onAddressSelected runs once per subset pick, and onDismiss runs whenever the popup closes.
 */
public interface OnAddressSelectedListener{
    void onAddressSelected(IndustryAddressInfo industryAddressInfo, Subset subset);
    void onDismiss();
}
}
