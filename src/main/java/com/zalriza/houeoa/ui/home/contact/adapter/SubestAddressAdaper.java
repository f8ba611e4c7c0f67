/*
 * Lists Subset regions by name, drawing a row's text dark red when its is_check value is 1 and
 * black otherwise, and reuses row views through a ViewHolder kept in each view's tag.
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
import com.zalriza.houeoa.bean.Subset;

import java.util.ArrayList;

public class SubestAddressAdaper extends BaseAdapter {

    private Context mContext;
    private ArrayList<Subset> mList;
    private LayoutInflater mLnflater;
    private int seletePosition = -1;

    public SubestAddressAdaper(Context mContext) {
        this.mContext = mContext;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list keeps the previous data, though the list is still redrawn.
     */
    public void setData(ArrayList<Subset> list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated once and their child views cached in the tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLnflater.inflate(R.layout.item_list_industry, null);
            holder.iv_yes = (ImageView) convertView.findViewById(R.id.item_industry_yes);
            holder.tv_name = (TextView) convertView.findViewById(R.id.item_industry_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Subset subset = mList.get(position);
        // Both branches set a colour because a recycled row still carries the colour of the region
        // it showed before.
        if (subset.getIs_check() == 1) {
            holder.tv_name.setTextColor(Color.parseColor("#9a0000"));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_name.setText(subset.getRegion_name());
        return convertView;
    }

    /**
     * Stores the position and triggers a redraw of every row.
     */
    public void setSeletePosition(int position) {
        seletePosition = position;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public ImageView iv_yes;
        public TextView tv_name;
    }

}
