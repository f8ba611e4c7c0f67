/*
 * Shows each GroupInfo's group name as one row of a list, with one TextView per row. The owner
 * hands in the list with setData, which also asks the list view to redraw. getCount and getView
 * then read that list by position. Rows are recycled through a holder stored as the view's tag.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.GroupInfo;

import java.util.ArrayList;

public class GroupAdaper extends BaseAdapter {
    private LayoutInflater mLnflater;
    private Context mContext;
    private ArrayList<GroupInfo> groupList;
    
    public GroupAdaper(Context Context){
        this.mContext = Context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * A null list keeps whatever list was set before, but the redraw request still goes out. Until
     * a non-null list arrives, getCount stays at 0, so getView is never asked for rows.
     */
    public void setData(ArrayList<GroupInfo> List){
        if(List!=null){
            this.groupList = List;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if(groupList!=null){
            return groupList.size();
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
        final GroupHolder viewHolder;
        if(convertView == null){
            convertView = mLnflater.inflate(R.layout.item_expandable_group, null);
            viewHolder = new GroupHolder();
            viewHolder.title =  (TextView) convertView.findViewById(R.id.item_expandable_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GroupHolder) convertView.getTag();
        }
        GroupInfo info = groupList.get(position);
        viewHolder.title.setText(info.getGroup_name());
        return convertView;
    }
    
    private class GroupHolder{
        public TextView title;
    }
}
