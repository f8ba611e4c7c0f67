/*
 * Lists IndustryAddressInfo regions by name and marks at most one of them as selected with a check
 * image and a different text colour. setData supplies the list and setSeletePosition chooses the
 * marked row. Both request a redraw, so getView reapplies the mark.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryAddressInfo;

import java.util.ArrayList;

public class IndustryAdaper extends BaseAdapter {
    private LayoutInflater mLnflater;
    private Context mContext;
    private ArrayList<IndustryAddressInfo> mList;
    /**
     * Index of the marked row. -1 matches no position, so nothing is marked until
     * setSeletePosition is called.
     */
    private int seletePosition = -1;

    public IndustryAdaper(Context context){
        this.mContext = context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setData(ArrayList<IndustryAddressInfo> list){
        if(list!=null){
            this.mList = list;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if(mList!=null){
            return mList.size();
        }
        return 0;
    }
    
    @Override
    public Object getItem(int position) {
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mLnflater.inflate(R.layout.item_list_industry, null);
            viewHolder.iv_yes =  (ImageView) convertView.findViewById(R.id.item_industry_yes);
            viewHolder.tv_name =  (TextView) convertView.findViewById(R.id.item_industry_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        IndustryAddressInfo info = mList.get(position);
        // Both branches set the image visibility and the colour, because recycled rows may carry
        // the other state. INVISIBLE rather than GONE keeps the check image's space, so names stay
        // aligned whether or not a row is marked.
        if(seletePosition ==position){
            viewHolder.iv_yes.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setTextColor(Color.parseColor("#9a0000"));
        }else{
            viewHolder.iv_yes.setVisibility(View.INVISIBLE);
            viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.tv_name.setText(info.getRegion_name());
        return convertView;
    }
    
    /**
     * Any int is accepted; a value outside 0 to getCount minus 1, such as -1, clears the mark from
     * every row.
     */
    public void setSeletePosition(int seletePosition) {
        this.seletePosition = seletePosition;
        notifyDataSetChanged();
    }
    
    private class ViewHolder{
        public TextView tv_name;
        public ImageView iv_yes;
    }
}
