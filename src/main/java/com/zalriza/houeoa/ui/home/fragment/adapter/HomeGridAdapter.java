/*
 * Binds industry categories to grid cells showing an icon and a name, reusing cells through a
 * ViewHolder in each cell's tag. setData supplies the list, and the adapter keeps its reference.
 * This adapter does not handle clicks.
 */
package com.zalriza.houeoa.ui.home.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.ArrayList;

/**
 * Cells of the business categories (商机分类) grid: icon and category name.
 */
public class HomeGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<IndustryInfo> mList;

    public HomeGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<IndustryInfo> list) {
        // A null list keeps the earlier cells, though the grid still redraws.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero cells until a list has been set.
        return mList == null ? 0 : mList.size();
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
        // A cell is inflated only when none can be reused; the looked-up views are kept in the tag
        // for later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndustryInfo info = mList.get(position);
        holder.name.setText(info.getIndustry_name());
        // An empty business_img sets the placeholder, which also clears the icon a recycled cell
        // showed before.
        if (TextUtils.isEmpty(info.getBusiness_img())) {
            holder.icon.setImageResource(R.drawable.iv_image);
        } else {
            PicassoUtils.loadImage(mContext, info.getBusiness_img(), holder.icon);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
