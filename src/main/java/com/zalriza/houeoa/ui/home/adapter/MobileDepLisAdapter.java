/*
 * Adapts a list of SearchDepartmentListBean.MobileDepLis to department rows, reusing views through
 * a holder. showSelectIcon sets two independent modes in one call: the selection mark, and the
 * next-level button, which appears only when a listener is passed. The listener gets the row
 * position, which the caller maps back to its own list. As in the person adapter, the list is held
 * by reference, and a null list yields no rows.
 */
package com.zalriza.houeoa.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.SearchDepartmentListBean;

import java.util.List;

/**
 * Department rows of the organisation tree: name and head count. With a next-level listener a row
 * carries a "下级" button that opens the department's own page; in select mode it also carries a
 * mark for MobileDepLis.isSelect().
 */
public class MobileDepLisAdapter extends BaseAdapter {

    /**
     * Implemented by the screen that owns the list. The position passed is the adapter position of
     * the row whose button was tapped.
     */
    public interface OnMobileDepLisNextClick {
        void onNextClick(int position);
    }

    private LayoutInflater mInflater;
    private List<SearchDepartmentListBean.MobileDepLis> mMobileDepLis;
    private boolean isShowSelectIcon;
    private OnMobileDepLisNextClick mOnNextClick;

    public MobileDepLisAdapter(Context context, List<SearchDepartmentListBean.MobileDepLis> mobileDepLis) {
        this.mMobileDepLis = mobileDepLis;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<SearchDepartmentListBean.MobileDepLis> mobileDepLis) {
        this.mMobileDepLis = mobileDepLis;
        notifyDataSetChanged();
    }

    /**
     * Passing a null listener hides every next-level button, even when select mode is on.
     */
    public void showSelectIcon(boolean showSelectIcon, OnMobileDepLisNextClick onNextClick) {
        this.isShowSelectIcon = showSelectIcon;
        this.mOnNextClick = onNextClick;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMobileDepLis == null ? 0 : mMobileDepLis.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount.
        return mMobileDepLis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mobile_dep_lis, parent, false);
            holder = new ViewHolder();
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_department_name = (TextView) convertView.findViewById(R.id.tv_department_name);
            holder.tv_department_count = (TextView) convertView.findViewById(R.id.tv_department_count);
            holder.tv_next_level = (TextView) convertView.findViewById(R.id.tv_next_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchDepartmentListBean.MobileDepLis dep = mMobileDepLis.get(position);
        if (isShowSelectIcon) {
            holder.iv_select.setVisibility(View.VISIBLE);
            holder.iv_select.setImageResource(dep.isSelect() ? R.drawable.iv_circular_selected : R.drawable.iv_circular_unselected);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.tv_department_name.setText(dep.getDepartmentName());
        // Example: a count of 12 shows as "(12)".
        holder.tv_department_count.setText("(" + dep.getCount() + ")");
        // With no listener the button is hidden. A recycled row may keep an old click listener,
        // but the hidden button cannot be tapped.
        if (mOnNextClick == null) {
            holder.tv_next_level.setVisibility(View.GONE);
        } else {
            holder.tv_next_level.setVisibility(View.VISIBLE);
            // A new click listener is set on every bind, so a recycled row reports its current
            // position rather than the one it was first inflated for.
            holder.tv_next_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnNextClick.onNextClick(position);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_select;
        TextView tv_department_name;
        TextView tv_department_count;
        TextView tv_next_level;
    }
}
