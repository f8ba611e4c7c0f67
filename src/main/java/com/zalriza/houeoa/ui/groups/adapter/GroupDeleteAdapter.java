/*
 * Turns a list of UserInfo into rows to pick from, keeping the caller's list by reference. Editing
 * that list in place and calling setListItem again redraws the rows. The selection state lives on
 * each UserInfo: the adapter only reads isSelected and never changes it.
 */
package com.zalriza.houeoa.ui.groups.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Rows of people to pick from (group members to remove, friends to add, the new owner): avatar,
 * nickname, and a check mark on the selected ones.
 */
public class GroupDeleteAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<UserInfo> mList = new ArrayList<>();

    public GroupDeleteAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list keeps the old one but still refreshes the rows.
     */
    public void setListItem(ArrayList<UserInfo> list) {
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
        // Positions double as ids, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_delete, parent, false);
        }
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.item_group_delete_iv);
        TextView name = (TextView) convertView.findViewById(R.id.item_group_delete_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.item_group_delete_check);
        UserInfo item = mList.get(position);
        // Each row sets its avatar, name and check every time, because a recycled row still holds
        // the previous member's images.
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            PicassoUtils.headimg(mContext, AppConfig.baseUrl + item.getHeadimg(), avatar);
        } else {
            avatar.setImageResource(R.drawable.iv_image);
        }
        name.setText(item.getNickname());
        // The check image reflects isSelected at draw time. A change to the selection appears only
        // after the adapter is notified.
        check.setImageResource(item.isSelected() ? R.drawable.iv_circular_selected : R.drawable.iv_circular_unselected);
        return convertView;
    }
}
