/*
 * A ListView adapter that shows collected activities, one item_activity_collection row per
 * CollectionInfo. Rows are reused through a ViewHolder stored in the row's tag. setData replaces
 * the list and refreshes the view. Until setData receives a list, the adapter reports zero rows.
 */
package com.zalriza.houeoa.ui.home.collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.CollectionInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.ArrayList;

/**
 * Rows of the collected activities (courses): picture, title, organiser, time span and how many
 * joined.
 */
public class ActivityCollectionAdaper extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Stays null until setData receives a non-null list; getCount reports that as zero rows.
     */
    private ArrayList<CollectionInfo> mList;

    public ActivityCollectionAdaper(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the previous data, but the refresh still runs.
     */
    public void setData(ArrayList<CollectionInfo> list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids move whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in the tag, so view lookups happen only on
        // fresh inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activity_collection, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_collection_iv);
            holder.title = (TextView) convertView.findViewById(R.id.item_collection_title);
            holder.user = (TextView) convertView.findViewById(R.id.item_collection_user);
            holder.time = (TextView) convertView.findViewById(R.id.item_collection_time);
            holder.join = (TextView) convertView.findViewById(R.id.item_collection_join);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CollectionInfo info = mList.get(position);
        // Pictures are tried in this order: small_thumb, then thumb, then img. For example, an
        // empty small_thumb with thumb "a.jpg" loads "a.jpg".
        String picture = !TextUtils.isEmpty(info.getSmall_thumb()) ? info.getSmall_thumb()
                : !TextUtils.isEmpty(info.getThumb()) ? info.getThumb() : info.getImg();
        if (!TextUtils.isEmpty(picture)) {
            PicassoUtils.loadImage(mContext, picture, holder.iv);
        } else {
            // The placeholder is set explicitly so that a recycled row does not keep the previous
            // item's picture.
            holder.iv.setImageResource(R.drawable.iv_image);
        }
        holder.title.setText(info.getTitle());
        holder.user.setText(info.getUser_name());
        // Shown as "start - end"; through string concatenation a null end prints as "null".
        holder.time.setText(info.getStart_time() + " - " + info.getEnd_time());
        // join_num is followed by a fixed suffix.
        holder.join.setText(info.getJoin_num() + "人参加");
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv;
        TextView title, user, time, join;
    }
}
