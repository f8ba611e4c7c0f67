/*
 * Binds HumanVeinInfo entries to grid cells showing an icon and a title, using the same cell
 * layout as HomeGridAdapter and reusing cells through a ViewHolder in the tag. setData supplies
 * the list and setItemClickListener sets the receiver of clicks. Each bind attaches a fresh click
 * listener that reports the cell's current position.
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
import com.zalriza.houeoa.bean.HumanVeinInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.List;

/**
 * Cells of the shortcut grids (我的应用, 风云际会): icon and title; a click is handed on by
 * position.
 */
public class MessageGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<HumanVeinInfo> mList;
    private OnItemClickListener mItemClickListener;

    public MessageGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HumanVeinInfo> list) {
        // A null list keeps the earlier cells, but the grid still redraws.
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        // Can be called before or after setData, because clicks read this field only when they
        // happen. With no listener set, clicks are ignored.
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when none can be reused; its views are then kept in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_grid_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HumanVeinInfo info = mList.get(position);
        holder.name.setText(info.getTitle());
        // Without an image the placeholder is set, so a reused cell does not keep the icon of the
        // entry it showed before.
        if (TextUtils.isEmpty(info.getImg())) {
            holder.icon.setImageResource(R.drawable.iv_image);
        } else {
            PicassoUtils.loadImage(mContext, info.getImg(), holder.icon);
        }
        // Set on every bind because a reused cell may now stand for another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
