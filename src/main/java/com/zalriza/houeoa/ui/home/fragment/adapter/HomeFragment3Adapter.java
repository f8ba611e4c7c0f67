/*
 * Binds business leads to list rows and lets each row's star toggle the lead's collected state on
 * the server. A star click first checks the "business_collection" permission, then calls
 * DetailsConn.CollectionNiche with the lead's tid. Only a reply with code 1 changes the local
 * item: it flips the collected flag and moves the count by one. When a lead is uncollected and a
 * CancelCollectListener is set, the row position goes to that listener and this adapter does not
 * redraw. In every other case the adapter redraws itself.
 */
package com.zalriza.houeoa.ui.home.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.JurisdictionUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows of a business lead (商机) list: title, first picture, time, views and collections, and a
 * star that collects or uncollects the lead (HoueDynamic/CollectionNiche); uncollecting is handed
 * on by position to the CancelCollectListener (the collections screen drops the row).
 */
public class HomeFragment3Adapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<ShangJiInfo> mList;
    /**
     * Optional; without it an uncollect is shown by redrawing, the same as a collect.
     */
    private CancelCollectListener mCancelCollectListener;

    public HomeFragment3Adapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<ShangJiInfo> list) {
        if (list != null) {
            // A null list is ignored and the previous rows stay, but the adapter still redraws.
            mList = list;
        }
        notifyDataSetChanged();
    }

    public void setOnCancerCollect(CancelCollectListener cancelCollectListener) {
        mCancelCollectListener = cancelCollectListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_fragment3, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_sj_title);
            holder.datetime = (TextView) convertView.findViewById(R.id.item_sj_datetime);
            holder.watch = (TextView) convertView.findViewById(R.id.item_sj_liuluan);
            holder.collectNum = (TextView) convertView.findViewById(R.id.item_sj_shoucang);
            holder.image = (ImageView) convertView.findViewById(R.id.item_sj_iv);
            holder.collect = (ImageView) convertView.findViewById(R.id.item_sj_iv_shoucang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener below captures this item and this position at bind time. Because the
        // listener is set again on every bind, a recycled row always acts on the lead it currently
        // shows.
        final ShangJiInfo info = mList.get(position);
        holder.title.setText(info.getArctive_title());
        holder.datetime.setText(info.getAdd_time());
        // A missing view count shows as "0".
        holder.watch.setText(info.getWacth_count() == null ? "0" : info.getWacth_count());
        holder.collectNum.setText(String.valueOf(info.getCollect_num()));
        holder.collect.setImageResource(info.isCollect() ? R.drawable.iv_selected_shoucang : R.drawable.icon_shoucang);
        // Only the first picture is shown. With none, the image is hidden so that a recycled row
        // does not keep an earlier lead's picture.
        if (info.getImgs() != null && info.getImgs().size() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(mContext, info.getImgs().get(0), holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the click does nothing more here.
                if (!JurisdictionUtils.getJurisdictionType(mContext, "business_collection")) {
                    return;
                }
                DetailsConn.CollectionNiche(mContext, info.getTid(), new DetailsConn.OngetDataListener() {
                    @Override
                    public void onData(String data) {
                        try {
                            // An unreadable reply, or any code other than 1, returns before the
                            // item is touched, so the star and the count keep their old state.
                            if (JsonUtils.getJsonInt(new JSONObject(data), "code") != 1) {
                                return;
                            }
                        } catch (JSONException e) {
                            return;
                        }
                        boolean wasCollected = info.isCollect();
                        // Worked example: a collected lead with count 5 becomes uncollected with
                        // 4; an uncollected lead with count 5 becomes collected with 6.
                        int collectNum = info.getCollect_num() + (wasCollected ? -1 : 1);
                        info.setCollect(!wasCollected);
                        info.setCollect_num(collectNum);
                        ToastUtil.showToast(mContext, wasCollected ? "已取消收藏" : "已收藏", 1);
                        // On an uncollect with a listener set, the position is handed on and
                        // notifyDataSetChanged is not called here. A collect, or an uncollect
                        // without a listener, redraws so the star and count show the new values.
                        if (wasCollected && mCancelCollectListener != null) {
                            mCancelCollectListener.cancelCollect(position);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView title, datetime, watch, collectNum;
        ImageView image, collect;
    }

    /**
     * Receives the bound position of a lead whose collection was just cancelled, both on the
     * server and in the item.
     */
    public interface CancelCollectListener {
        void cancelCollect(int postion);
    }
}
