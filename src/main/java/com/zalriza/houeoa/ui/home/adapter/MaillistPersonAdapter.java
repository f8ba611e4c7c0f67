/*
 * Binds UserList items to person rows in a BaseAdapter that reuses views through a holder. The
 * list is held by reference and every row is rebuilt in getView, so callers change items (for
 * example isSelect) and then call setData or notifyDataSetChanged to redraw. Each optional part of
 * the row is set in both branches, visible or gone, because a recycled row keeps whatever the
 * previous user left in it.
 */
package com.zalriza.houeoa.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.TwoCharUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Person rows of the staff lists (organisation chart, copy-recipient picker, staff search,
 * attendance details): photo or a two-character avatar, name, position or department, and the
 * punch result where there is one. In select mode each row carries a mark for UserList.isSelect().
 */
public class MaillistPersonAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserList> mUserList;
    private boolean isShowSelectIcon;

    /**
     * userList may be null, in which case getCount reports no rows.
     */
    public MaillistPersonAdapter(Context context, List<UserList> userList) {
        this.mContext = context;
        this.mUserList = userList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference; null empties the rows.
     */
    public void setData(List<UserList> userList) {
        this.mUserList = userList;
        notifyDataSetChanged();
    }

    /**
     * Turns the select marks on or off for every row at once; the selection itself stays on each
     * UserList.
     */
    public void showSelectIcon(boolean showSelectIcon) {
        this.isShowSelectIcon = showSelectIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check, so only positions below getCount are valid.
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_maillist_person, parent, false);
            holder = new ViewHolder();
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.iv_common_group = (CircleImageView) convertView.findViewById(R.id.iv_common_group);
            holder.tv_common_group = (TextView) convertView.findViewById(R.id.tv_common_group);
            holder.tv_maillist_name = (TextView) convertView.findViewById(R.id.tv_maillist_name);
            holder.tv_maillist_department = (TextView) convertView.findViewById(R.id.tv_maillist_department);
            holder.tv_punch_result = (TextView) convertView.findViewById(R.id.tv_punch_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserList user = mUserList.get(position);

        if (isShowSelectIcon) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(user.isSelect() ? R.drawable.iv_circular_selected : R.drawable.iv_circular_unselected);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // Without a photo, the circle gets a fixed background with TwoCharUtils' text from the
        // name on top. With a photo, the text is hidden and PicassoUtils loads the photo into the
        // same circle.
        if (TextUtils.isEmpty(user.getUserPhoto())) {
            holder.iv_common_group.setImageResource(R.drawable.bg_diagnosing_bg);
            holder.tv_common_group.setVisibility(View.VISIBLE);
            holder.tv_common_group.setText(TwoCharUtils.checkText(user.getUserName()));
        } else {
            holder.tv_common_group.setVisibility(View.GONE);
            PicassoUtils.headimg(mContext, user.getUserPhoto(), holder.iv_common_group);
        }
        holder.tv_maillist_name.setText(user.getUserName());

        // The subtitle falls back in order: getUserPositon, then getPosition, then
        // getDepartmentName. Example: a user with an empty getUserPositon and a non-empty
        // getPosition shows getPosition. If all three are empty, the line is hidden.
        String subtitle = !TextUtils.isEmpty(user.getUserPositon()) ? user.getUserPositon()
                : !TextUtils.isEmpty(user.getPosition()) ? user.getPosition() : user.getDepartmentName();
        holder.tv_maillist_department.setText(subtitle);
        holder.tv_maillist_department.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);

        // An empty or null punch result hides the label, so a recycled row never shows another
        // user's result.
        if (TextUtils.isEmpty(user.getOnresult())) {
            holder.tv_punch_result.setVisibility(View.GONE);
        } else {
            holder.tv_punch_result.setVisibility(View.VISIBLE);
            holder.tv_punch_result.setText(user.getOnresult());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_select;
        CircleImageView iv_common_group;
        TextView tv_common_group;
        TextView tv_maillist_name;
        TextView tv_maillist_department;
        TextView tv_punch_result;
    }
}
