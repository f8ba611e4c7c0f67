/*
 * Feeds a ListView of candidate members from a private copy of a UserInfo list. setListItem
 * replaces that copy and asks the list to redraw. getView fills each recycled row with the index
 * letter, avatar, nickname and check mark, and getPositionForSelection finds where each letter's
 * run begins. The letter header shows only on the row whose position equals the first match for
 * its letter, so the list must already be grouped by letter for each header to appear once.
 */
package com.zalriza.houeoa.ui.groups.adapter;

import android.app.Activity;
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
 * The friends to choose from, sorted by index letter (their pinyin holds just that letter): the
 * letter heads the first row of each letter; each row shows avatar, nickname and whether it is
 * selected.
 */
public class GroupMemberChoiceAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final LayoutInflater mInflater;
    /**
     * Starts empty rather than null, so getCount returns 0 before the first setListItem.
     */
    private ArrayList<UserInfo> mList = new ArrayList<>();

    public GroupMemberChoiceAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setListItem(ArrayList<UserInfo> list) {
        if (list != null) {
            // The clone is shallow: the adapter keeps its own order and size, but the UserInfo
            // objects, and so their selected flags, are shared with the caller.
            mList = (ArrayList<UserInfo>) list.clone();
        }
        // A null list keeps the previous rows but still triggers a redraw, so changed selection
        // flags on the shared items still show.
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
            convertView = mInflater.inflate(R.layout.item_group_member_choice, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.item_choice_letter);
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.item_choice_iv);
        TextView name = (TextView) convertView.findViewById(R.id.item_choice_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.item_choice_check);
        UserInfo item = mList.get(position);
        String pinyin = item.getPinyin();
        // Example: with pinyin A, A, B, rows 0 and 2 show a header and row 1 hides it, because the
        // first A is at position 0.
        if (!TextUtils.isEmpty(pinyin) && position == getPositionForSelection(pinyin.charAt(0))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(pinyin);
        } else {
            letter.setVisibility(View.GONE);
        }
        // Stored head image paths are relative and get AppConfig.baseUrl put in front. An empty
        // path falls back to the default drawable, so a recycled row does not keep the previous
        // friend's picture.
        if (!TextUtils.isEmpty(item.getHeadimg())) {
            PicassoUtils.headimg(mActivity, AppConfig.baseUrl + item.getHeadimg(), avatar);
        } else {
            avatar.setImageResource(R.drawable.iv_image);
        }
        name.setText(item.getNickname());
        check.setImageResource(item.isSelected() ? R.drawable.iv_circular_selected : R.drawable.iv_circular_unselected);
        return convertView;
    }

    /**
     * Position of the first friend whose index letter is section, or -1.
     */
    public int getPositionForSelection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String pinyin = mList.get(i).getPinyin();
            // The first character is upper-cased before it is compared with section. The scan
            // always starts at the top and runs once for every bound row, so binding cost grows
            // with the list length.
            if (!TextUtils.isEmpty(pinyin) && pinyin.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
