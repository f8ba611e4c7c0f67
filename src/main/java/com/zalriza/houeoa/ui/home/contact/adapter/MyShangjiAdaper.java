/*
 * Lists ShangJiInfo entries with title, view count, collect count, time, an optional first image
 * and a collect toggle. setData replaces the list reference and redraws. getView recycles rows
 * through convertView and rebinds every field. The collect icon calls DetailsConn.CollectionNiche,
 * and when the callback returns it flips the entry's collected flag, adjusts its count and updates
 * that row's views directly.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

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
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.ArrayList;

public class MyShangjiAdaper extends BaseAdapter{

    private Context mContext;
    private ArrayList<ShangJiInfo> mList;
    private LayoutInflater mLnflater;
    private ArrayList<String> imageStr = new ArrayList<>();
    public MyShangjiAdaper(Context context) {
        this.mContext = context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<ShangJiInfo> list){
        if(list!= null){
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList!= null){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ShangJiInfo; callers needing the entry must read it
        // from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView may come from another row, so every field below is set again on each bind.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLnflater.inflate(R.layout.item_my_shangji, null);
            holder.item_my_sj_title = (TextView) convertView.findViewById(R.id.item_my_sj_title);
            holder.item_my_sj_shoucang = (TextView) convertView.findViewById(R.id.item_my_sj_shoucang);
            holder.item_my_sj_datetime = (TextView) convertView.findViewById(R.id.item_my_sj_datetime);
            holder.item_my_sj_liuluan = (TextView) convertView.findViewById(R.id.item_my_sj_liuluan);
            holder.item_my_sj_iv = (ImageView) convertView.findViewById(R.id.item_my_sj_iv);
            holder.item_iv_shoucang = (ImageView) convertView.findViewById(R.id.item_iv_shoucang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShangJiInfo mInfo = mList.get(position);
        holder.item_my_sj_title.setText(mInfo.getArctive_title());
        holder.item_my_sj_liuluan.setText( mInfo.getWacth_count() + "");
        holder.item_my_sj_shoucang.setText(mInfo.getCollect_num() + "");
        holder.item_my_sj_datetime.setText(mInfo.getAdd_time());
        if (mInfo.isCollect()) {
            holder.item_iv_shoucang.setImageResource(R.drawable.iv_selected_shoucang);
        }else {
            holder.item_iv_shoucang.setImageResource(R.drawable.icon_shoucang);
        }
        // getImgs() must return a non-null list; only the first image is loaded, and the view
        // hides when the list is empty.
        if (mInfo.getImgs().size() > 0){
            PicassoUtils.headimg(mContext, mInfo.getImgs().get(0), holder.item_my_sj_iv);
            holder.item_my_sj_iv.setVisibility(View.VISIBLE);
        }else {
            holder.item_my_sj_iv.setVisibility(View.GONE);
        }
        // The holder is copied to a final variable so the callback can update this row's views
        // without a full redraw.
        final ViewHolder vh = holder;
        holder.item_iv_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local state changes only when onData runs, and the returned string is never
                // inspected.
                DetailsConn.CollectionNiche(mContext, mInfo.getTid(), new DetailsConn.OngetDataListener() {
                    @Override
                    public void onData(String data) {

                        // The new count comes from the model, not from the text: 7 collected
                        // becomes 6 when uncollecting and 8 when collecting, and the flag is
                        // flipped afterwards.
                        int collectNum = mInfo.getCollect_num();

                        if (mInfo.isCollect()){
                            ToastUtil.showToast(mContext, "已取消收藏", 1);
                            vh.item_iv_shoucang.setImageResource(R.drawable.icon_shoucang);
                            collectNum -- ;
                        }else {
                            ToastUtil.showToast(mContext, "已收藏", 1);
                            vh.item_iv_shoucang.setImageResource(R.drawable.iv_selected_shoucang);
                            collectNum ++ ;
                        }
                        mInfo.setCollect(!mInfo.isCollect());
                        mInfo.setCollect_num(collectNum);
                        vh.item_my_sj_shoucang.setText(collectNum+"");
                    }
                });
            }
        });
        return convertView;
    }
    private class ViewHolder {
        public  TextView item_my_sj_title,item_my_sj_shoucang,item_my_sj_datetime,item_my_sj_liuluan;
        public ImageView item_my_sj_iv,item_iv_shoucang;
    }
}
