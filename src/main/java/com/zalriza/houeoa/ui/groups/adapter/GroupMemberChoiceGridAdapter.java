/*
 * Feeds the grid of chosen members' avatars: setData swaps in the list and redraws, and getView
 * binds one round avatar per entry, loading the head image from the server or showing the default
 * drawable.
 */
package com.zalriza.houeoa.ui.groups.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The avatars of the friends chosen so far, in the strip above the list.
 */
public class GroupMemberChoiceGridAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    private ArrayList<UserInfo> mList = new ArrayList<>();

    public GroupMemberChoiceGridAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setData(ArrayList<UserInfo> list) {
        if (list != null) {
            // The caller's list is kept by reference, not copied, so later changes to it show
            // after the next notifyDataSetChanged. A null argument keeps the current list.
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_choice_grid, parent, false);
        }
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.item_choice_grid_iv);
        UserInfo item = mList.get(position);
        // An empty head image path resets the avatar to the default drawable, so a recycled cell
        // does not show a previous member's picture.
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            PicassoUtils.headimg(mActivity, AppConfig.baseUrl + item.getHeadimg(), avatar);
        } else {
            avatar.setImageResource(R.drawable.iv_image);
        }
        return convertView;
    }
}
