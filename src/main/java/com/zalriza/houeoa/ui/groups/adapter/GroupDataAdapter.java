/*
 * Turns a list of UserInfo into grid tiles, one per element. The adapter holds the caller's list
 * by reference, so a caller that refills its list in place and calls setData again sees the
 * change. Tiles are recycled, so getView sets the image and the name visibility on every path.
 */
package com.zalriza.houeoa.ui.groups.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The member grid of the group settings: avatar and nickname per member; the tiles with itemFlag
 * "1" (add) and "2" (delete) show their icons without a name, as GroupMemberAdapter draws them.
 */
public class GroupDataAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    private ArrayList<UserInfo> mList = new ArrayList<>();

    public GroupDataAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * A null list keeps the current one but still notifies, which redraws the grid.
     */
    public void setData(ArrayList<UserInfo> list) {
        if (list != null) {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero for an empty list, which shows no tiles.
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
            convertView = mInflater.inflate(R.layout.item_group_member, parent, false);
        }
        CircleImageView profileImage = (CircleImageView) convertView.findViewById(R.id.member_profile_image);
        TextView profileName = (TextView) convertView.findViewById(R.id.member_name);
        UserInfo item = mList.get(position);
        // The flag checks come first, so a flag tile never shows a name or an avatar even if those
        // fields are set.
        if ("1".equals(item.getItemFlag())) {
            profileImage.setImageResource(R.drawable.add_member_icon);
            profileName.setVisibility(View.GONE);
        } else if ("2".equals(item.getItemFlag())) {
            profileImage.setImageResource(R.drawable.delete_member_icon);
            profileName.setVisibility(View.GONE);
        } else {
            // Headimg is a path appended to baseUrl. An empty path shows the default picture
            // instead, which also replaces any avatar left on a recycled tile.
            if (!TextUtils.isEmpty(item.getHeadimg())) {
                PicassoUtils.headimg(mActivity, AppConfig.baseUrl + item.getHeadimg(), profileImage);
            } else {
                profileImage.setImageResource(R.drawable.iv_image);
            }
            profileName.setText(item.getNickname());
            // Set VISIBLE explicitly because a recycled view may come from a flag tile that had
            // hidden the name.
            profileName.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
