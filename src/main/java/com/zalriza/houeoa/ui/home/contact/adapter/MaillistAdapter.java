/*
 * Shows a department's members from a MailListBean as contact rows with an avatar or a text badge,
 * the member name, the department name and an optional phone icon. setData supplies the bean, and
 * getView reads the member at each position from getUserDepartmentList. Taps go to the
 * OnPhoneClick passed to the constructor: the phone icon calls onPhoneClick and the row body calls
 * onItemClick, each with the row position.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.MailListBean;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.TwoCharUtils;

public class MaillistAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private MailListBean mMailListBeans;
    private Context context;
    OnPhoneClick mOnPhoneClick;

    private char[] names;
    private String userName;
    boolean mPhoneDisplay;
    /**
     * @param context     上下文
     * @param clickPhone mail_item中的phone的点击事件
     */
    public MaillistAdapter(Context context, OnPhoneClick clickPhone) {
        this.context = context;
        this.mOnPhoneClick = clickPhone;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null bean is stored as given, so getCount then reports 0.
     */
    public void setData(MailListBean bean) {
        this.mMailListBeans = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mMailListBeans != null) {
            return mMailListBeans.getUserDepartmentList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mMailListBeans.getUserDepartmentList();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            // Inflating against parent without attaching keeps the layout_ attributes of the row
            // root from item_top_contacts.
            convertView = mInflater.inflate(R.layout.item_top_contacts, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_common_group = (TextView) convertView.findViewById(R.id.tv_common_group);
            viewHolder.iv_common_group = (ImageView) convertView.findViewById(R.id.iv_common_group);
            viewHolder.tv_maillist_name = (TextView) convertView.findViewById(R.id.tv_maillist_name);
            viewHolder.tv_maillist_department = (TextView) convertView.findViewById(R.id.tv_maillist_department);
            viewHolder.iv_maillist_phone = (ImageView) convertView.findViewById(R.id.iv_maillist_phone);
            viewHolder.ll_top_contacts = (LinearLayout) convertView.findViewById(R.id.ll_top_contacts);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A true flag hides the icon but keeps its space with INVISIBLE; a false flag shows it and
        // attaches a listener for this position. setPhoneIconDisplay does not request a redraw, so
        // a change reaches rows only as they are next bound.
        if (mPhoneDisplay) {
            viewHolder.iv_maillist_phone.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_maillist_phone.setVisibility(View.VISIBLE);
            viewHolder.iv_maillist_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPhoneClick.onPhoneClick(position);
                }
            });
        }

        // The text is computed for every row but is shown in the badge only when the member has no
        // photo.
        userName = TwoCharUtils.checkText(mMailListBeans.getUserDepartmentList().get(position).getUserName());
        //判断头像
        if (mMailListBeans.getUserDepartmentList().get(position) != null && !TextUtils.isEmpty(mMailListBeans.getUserDepartmentList().get(position).getUserPhoto())) {
            viewHolder.tv_common_group.setVisibility(View.GONE);
            viewHolder.iv_common_group.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(context, mMailListBeans.getUserDepartmentList().get(position).getUserPhoto(), viewHolder.iv_common_group);
        } else {
            viewHolder.tv_common_group.setVisibility(View.VISIBLE);
            viewHolder.tv_common_group.setText(userName);
            viewHolder.iv_common_group.setVisibility(View.GONE);
        }

        //判断名字
        if (mMailListBeans.getUserDepartmentList().get(position) != null && !TextUtils.isEmpty(mMailListBeans.getUserDepartmentList().get(position).getUserName())) {
            viewHolder.tv_maillist_name.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_common_group.setText("名字");
            viewHolder.tv_maillist_name.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv_maillist_name.setText(mMailListBeans.getUserDepartmentList().get(position).getUserName());
        viewHolder.tv_maillist_department.setText(mMailListBeans.getUserDepartmentList().get(position).getDepartmentName());
        // Listeners are set on each bind, so the position passed to onItemClick is the current one
        // for a recycled row.
        viewHolder.ll_top_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPhoneClick.onItemClick(position);
            }
        });
        return convertView;
    }

    public void setPhoneIconDisplay(boolean isShow) {
        this.mPhoneDisplay = isShow;
    }

    class ViewHolder {
        TextView tv_common_group;
        ImageView iv_common_group;
        TextView tv_maillist_name;
        TextView tv_maillist_department;
        ImageView iv_maillist_phone;
        LinearLayout ll_top_contacts;
    }

    /**
     * Callback from the rows to the host: onPhoneClick for the phone icon, onItemClick for a tap
     * on the row body.
     */
    public interface OnPhoneClick {
        void onPhoneClick(int position);
        void onItemClick(int postion);
    }
}
