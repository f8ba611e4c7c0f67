/*
 * Binds a list of UserList entries to item_approver tiles, recycling views through a ViewHolder.
 * getView gives each tile one of three looks: the placeholder, a text avatar when the user has no
 * photo, or the loaded photo. The delete mark is then shown or hidden according to isDisplayOnly.
 * A tap on the mark reports the tile's position through OnDeleteClick.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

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
 * Person tiles of the approval forms (approvers, copy recipients): photo or a two-character
 * avatar over the name, with a delete mark that calls OnDeleteClick. An entry without a user name
 * is the placeholder and is drawn as the "+" tile.
 */
public class ApproverAdapter extends BaseAdapter {

    /**
     * onDeleteClick receives the list position of the tile whose delete mark was tapped.
     */
    public interface OnDeleteClick {
        void onDeleteClick(int position);

        void onAddMembers();
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserList> mUserList;
    private OnDeleteClick mOnDeleteClick;
    /**
     * Set on the lists the form only displays (the approvers the server assigns): their tiles get
     * no delete mark.
     */
    private boolean isDisplayOnly;

    public ApproverAdapter(Context context, OnDeleteClick onDeleteClick) {
        this.mContext = context;
        this.mOnDeleteClick = onDeleteClick;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Passing true hides the delete marks; every tile is rebound to apply the change.
     */
    public void setDeleteButtonShow(boolean displayOnly) {
        this.isDisplayOnly = displayOnly;
        notifyDataSetChanged();
    }

    /**
     * The list object is kept as it is; null gives zero tiles.
     */
    public void setData(List<UserList> userList) {
        this.mUserList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_approver, parent, false);
            holder = new ViewHolder();
            holder.iv_approver = (CircleImageView) convertView.findViewById(R.id.iv_approver);
            holder.tv_approver_name_with_background = (TextView) convertView.findViewById(R.id.tv_approver_name_with_background);
            holder.iv_approver_delete = (ImageView) convertView.findViewById(R.id.iv_approver_delete);
            holder.tv_approver_name = (TextView) convertView.findViewById(R.id.tv_approver_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserList user = mUserList.get(position);
        // Only a null name marks the placeholder, and an empty name is drawn as a person. The
        // early return skips the delete-mark branch, and the name is cleared because a recycled
        // tile may still show one.
        if (user.getUserName() == null) {
            holder.iv_approver.setImageResource(R.drawable.iv_add);
            holder.tv_approver_name_with_background.setVisibility(View.GONE);
            holder.iv_approver_delete.setVisibility(View.GONE);
            holder.tv_approver_name.setText("");
            return convertView;
        }
        if (TextUtils.isEmpty(user.getUserPhoto())) {
            // Without a photo, the tile shows a background drawable with the text
            // TwoCharUtils.checkText derives from the name.
            holder.iv_approver.setImageResource(R.drawable.bg_diagnosing_bg);
            holder.tv_approver_name_with_background.setVisibility(View.VISIBLE);
            holder.tv_approver_name_with_background.setText(TwoCharUtils.checkText(user.getUserName()));
        } else {
            // Hides the text avatar a recycled tile may still show.
            holder.tv_approver_name_with_background.setVisibility(View.GONE);
            PicassoUtils.headimg(mContext, user.getUserPhoto(), holder.iv_approver);
        }
        holder.tv_approver_name.setText(user.getUserName());
        if (isDisplayOnly) {
            holder.iv_approver_delete.setVisibility(View.GONE);
        } else {
            holder.iv_approver_delete.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled view reports its current
            // position instead of the one it was first created for.
            holder.iv_approver_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteClick != null) {
                        mOnDeleteClick.onDeleteClick(position);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView iv_approver;
        TextView tv_approver_name_with_background;
        ImageView iv_approver_delete;
        TextView tv_approver_name;
    }
}
