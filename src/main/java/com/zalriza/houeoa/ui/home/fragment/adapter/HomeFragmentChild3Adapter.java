/*
 * Binds live entries to rows that hold a cover and a title, reusing rows through a ViewHolder kept
 * in each row's tag. setData supplies the list, and the adapter keeps the reference it is given.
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
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.List;

/**
 * Rows of the live list (直播) of the home page: cover picture and title.
 */
public class HomeFragmentChild3Adapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<GetAllListBean> mList;

    public HomeFragmentChild3Adapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GetAllListBean> list) {
        if (list != null) {
            // A null list leaves the previous rows in place, but the adapter still redraws.
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until setData has been given a list.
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
        // A row is inflated only when there is none to reuse; its views are looked up once and
        // kept in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_fragment_child, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_child_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_child_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetAllListBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        // The placeholder is set explicitly so that a recycled row does not keep the previous
        // live's cover when this live has no image.
        if (TextUtils.isEmpty(bean.getImg())) {
            holder.image.setImageResource(R.drawable.no_banner);
        } else {
            PicassoUtils.loadImage(mContext, bean.getImg(), holder.image);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
    }
}
