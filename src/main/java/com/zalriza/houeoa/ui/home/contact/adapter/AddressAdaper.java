/*
 * Inflates item_list_industry rows for a list handed in through setData and recycles them through
 * a ViewHolder. On every bind, a row's text color and background are set from the item's is_check,
 * so a recycled row never keeps another item's look.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryAddressInfo;

import java.util.ArrayList;

/**
 * First level of the two-level address picker (AddressDialog, PopupWindowView): one row per
 * IndustryAddressInfo, the row with is_check 1 drawn as chosen. The second level is
 * SubestAddressAdaper, which draws its Subset rows the same way.
 */
public class AddressAdaper extends BaseAdapter {

    private ArrayList<IndustryAddressInfo> mList;
    private LayoutInflater mLnflater;

    public AddressAdaper(Context mContext) {
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<IndustryAddressInfo> list) {
        // A null list keeps the previous one, but the view is refreshed either way.
        if (list != null) {
            // The caller's list object is kept as it is, so changes made to it show up on the next
            // refresh.
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows until the first non-null setData.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLnflater.inflate(R.layout.item_list_industry, null);
            holder.iv_yes = (ImageView) convertView.findViewById(R.id.item_industry_yes);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_industry_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndustryAddressInfo info = mList.get(position);
        // Both branches set the color and the background, because a recycled row may still carry
        // the other state.
        if (info.getIs_check() == 1) {
            holder.tv_name.setTextColor(Color.parseColor("#9a0000"));
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#000000"));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.tv_name.setText(info.getRegion_name());
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_yes;
        public TextView tv_name;
    }
}
