/*
 * Shows a list of users as rows of avatar and nickname, and opens a user's profile screen through
 * GotoUtils.gotoUserData when the avatar is tapped. setData supplies the list and requests a
 * redraw. getView binds each row through a holder kept in the view's tag, so recycled rows skip
 * the findViewById lookups.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HaoYaoAdaper extends BaseAdapter {
    private LayoutInflater mLnflater;
    private Context mContext;
    private ArrayList<UserInfo> mList;
    
    public HaoYaoAdaper(Context context) {
        this.mContext = context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Passing null keeps the earlier list and the redraw happens anyway; with no list ever set,
     * getCount reports 0.
     */
    public void setData(ArrayList<UserInfo> list){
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
        final ViewHolder viewHolder;
        // Inflating with a null parent means the inflater does not apply the layout_ attributes on
        // the root of item_haoyou_list.
        if(convertView == null){
            convertView = mLnflater.inflate(R.layout.item_haoyou_list, null);
            viewHolder = new ViewHolder();
            viewHolder.haoyou_iv =  (CircleImageView) convertView.findViewById(R.id.item_hy_iv);
            viewHolder.haoyou_name =  (TextView) convertView.findViewById(R.id.item_haoyou_name);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserInfo haoYouInfo = mList.get(position);
        PicassoUtils.headimg(mContext,haoYouInfo.getHeadimg(),viewHolder.haoyou_iv);
        viewHolder.haoyou_name.setText(haoYouInfo.getNickname());
        // A fresh listener is attached on every bind so that the uid it carries is the one for the
        // current position, not the item a recycled row showed earlier.
        viewHolder.haoyou_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoUserData(mContext,haoYouInfo.getUid());
            }
        });
        return convertView;
    }
    
    private class ViewHolder{
        public CircleImageView haoyou_iv;
        public TextView haoyou_name;
    }
}
