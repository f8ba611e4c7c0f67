/*
 * Shows a bottom sheet with two linked lists, IndustryAddressInfo entries and their Subset
 * children, for picking one first-level and one second-level entry. showAddress preselects the
 * first-level entry flagged is_check 1. Tapping a first-level row moves the flag and reloads the
 * second list. Tapping a second-level row flags it, reports both picks to the listener and closes
 * the sheet. The selection lives in instance fields shared by the two click handlers, and the
 * is_check flags are written into the caller's own beans.
 */
package com.zalriza.houeoa.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.ui.home.contact.adapter.AddressAdaper;
import com.zalriza.houeoa.ui.home.contact.adapter.SubestAddressAdaper;

import java.util.ArrayList;

public class AddressDialog {

    private Context context;
    private Display display;
    private LayoutInflater inflater;
    private int mPrentPosition = 0;

    public AddressDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * mlist and the listener must be non-null: mlist is sized directly and the listener is called
     * without a check.
     */
    public void showAddress(final ArrayList<IndustryAddressInfo> mlist, final OnAddressSelectedListener onAddressSelectedListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        View view = inflater.inflate(R.layout.layout_address, null);
        ListView address_list1 = (ListView) view.findViewById(R.id.address_list1);
        ListView address_list2 = (ListView) view.findViewById(R.id.address_list2);
        final AddressAdaper addressAdaper = new AddressAdaper(context);
        final SubestAddressAdaper subestAdaper = new SubestAddressAdaper(context);
        if (address_list2!=null){
            address_list2.setAdapter(subestAdaper);
        }
        if (address_list1 != null) {
            address_list1.setAdapter(addressAdaper);
            // If several entries carry is_check 1, the last one wins. If none does, the second
            // list is given no data, and parentPosition and mIndustrAddress keep their initial
            // values or those from an earlier call.
            for (int a = 0; a < mlist.size(); a++) {
                IndustryAddressInfo bean =  mlist.get(a);
                if (bean.getIs_check() == 1) {
                    // 记录默认选中的一级菜单
                    parentPosition = a;
                    mIndustrAddress = bean;
                    subestAdaper.setData(bean.getSubsetList());
                }
            }
            addressAdaper.setData(mlist);
            addressAdaper.notifyDataSetChanged();
        }

        if (address_list1 != null) {
            address_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                    // 传递一级菜单-position
                    parentPosition = i;

                    // parentPosition, set just above, is what the second-level handler uses to
                    // find its subsets. The loop leaves exactly one entry flagged, so tapping row
                    // 2 of four gives flags 0,0,1,0.
                    for (int a = 0; a < mlist.size(); a++) {
                        IndustryAddressInfo bean = mlist.get(a);
                        if (i == a) {
                            mIndustrAddress = bean;
                            bean.setIs_check(1);
                        } else {
                            bean.setIs_check(0);
                        }
                    }
                    addressAdaper.notifyDataSetChanged();
                    subestAdaper.setData(mlist.get(i).getSubsetList());
                }
            });
        }

        if (address_list2 != null) {
            // 二级地址选择
            address_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                    // 此时二级地址进行判断显示哪项地址被选择
                    IndustryAddressInfo bean = mlist.get(parentPosition);
                    // These are the subsets of the parent recorded in parentPosition, which is the
                    // list shown in address_list2, since both are set together.
                    ArrayList<Subset> subsetList = bean.getSubsetList();
                    for (int a = 0; a < subsetList.size(); a++) {
                        Subset subset = subsetList.get(a);
                        // 更改选中状态并记录对应的subset
                        if (i == a) {
                            subset.setIs_check(1);
                            mSubset = subset;
                        } else {
                            subset.setIs_check(0);
                        }
                    }
                    subestAdaper.notifyDataSetChanged();
                    // 回调数据 选择地址
                    onAddressSelectedListener.onAddressSelected(mIndustrAddress,mSubset);

                    // mSubset now holds the entry just tapped, and mIndustrAddress the last
                    // recorded parent.
                    dialog.dismiss();
                }

            });
        }

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The sheet spans the full display width and sits at the bottom of the screen.
        lp.width = display.getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * These three fields outlive a single call, so a second showAddress on the same object starts
     * from the previous selection.
     */
    private int parentPosition = 0;
    private IndustryAddressInfo mIndustrAddress = null;

    private Subset mSubset = null;

    public interface OnSelectedListener {
        void onSelected(IndustryAddressInfo selectEntity, int i);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(IndustryAddressInfo business, Subset subset);
    }
}
