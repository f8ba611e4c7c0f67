/*
 * Binds UserInfo entries to rows showing an avatar, a nickname, a line joining company and
 * position, and an optional class badge, reusing rows through a ViewHolder. The badge follows the
 * showClass flag, which is read at bind time. Set that flag before setListData, or before the next
 * redraw, for it to take effect.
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
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.List;

/**
 * Rows of a user list (visitors, follows, fans, group members, people to follow): avatar,
 * nickname, company and position; with setShowClass(true) also the class badge ("3班").
 */
public class UserAdaper extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<UserInfo> mList;
    private boolean showClass;
    private int types;

    public UserAdaper(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setShowClass(boolean showClass) {
        // Does not redraw by itself; rows already shown keep their badge state until they are
        // bound again.
        this.showClass = showClass;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setListData(List<UserInfo> list) {
        // A null list keeps the earlier rows, but the adapter still redraws.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_user, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_user_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_user_name);
            holder.company = (TextView) convertView.findViewById(R.id.item_user_company);
            holder.classNum = (TextView) convertView.findViewById(R.id.item_user_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfo info = mList.get(position);
        holder.name.setText(info.getNickname());
        // Company and position are joined with a space: "A" and "B" give "A B", a position alone
        // gives "B", a company alone gives "A", and neither gives an empty line.
        String company = info.getCompany() == null ? "" : info.getCompany();
        if (!TextUtils.isEmpty(info.getPosition())) {
            company = TextUtils.isEmpty(company) ? info.getPosition() : company + " " + info.getPosition();
        }
        holder.company.setText(company);
        // The badge shows only when it is enabled and a class number exists; for example "3" shows
        // "3班". Otherwise it is hidden, so a recycled row drops an earlier badge.
        if (showClass && !TextUtils.isEmpty(info.getClass_num())) {
            holder.classNum.setVisibility(View.VISIBLE);
            holder.classNum.setText(info.getClass_num() + "班");
        } else {
            holder.classNum.setVisibility(View.GONE);
        }
        // The placeholder goes in first so that a recycled row does not keep the previous user's
        // avatar before PicassoUtils.headimg sets this one.
        holder.avatar.setImageResource(R.drawable.iv_image);
        PicassoUtils.headimg(mContext, info.getHeadimg(), holder.avatar);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name, company, classNum;
    }
}
