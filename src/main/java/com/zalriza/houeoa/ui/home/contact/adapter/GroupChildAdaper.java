/*
 * Lists the users under a group, each row with an avatar, a nickname and one of three friend-state
 * controls, and lets the current user send a friend request from a row. setData supplies the
 * users. getView picks the control from the user's uid and is_friends value. A tap on the add
 * control calls AddFriemdConn.addFriend, whose callback reports the row position to the listener
 * set through setOnHave.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.content.AddFriemdConn;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class GroupChildAdaper extends BaseAdapter {
    private LayoutInflater mLnflater;
    private Context mContext;
    private ArrayList<UserInfo> mList;
    private HaveAppliedLinener onHave;
    
    public GroupChildAdaper(Context Context) {
        this.mContext = Context;
        mLnflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    
    /**
     * A null argument leaves the previous list in place; the redraw is requested either way.
     */
    public void setData(ArrayList<UserInfo> List){
        if(List!=null){
            this.mList = List;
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
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Each bind sets all three of child_bt, yi_add and have_applied explicitly, because a recycled
     * row may still carry the visibility chosen for another user.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChildHolder viewHolder;
        if(convertView == null){
            viewHolder = new ChildHolder();
            convertView = mLnflater.inflate(R.layout.item_expandable_child, null);
            viewHolder.child_name =  (TextView) convertView.findViewById(R.id.child_name);
            viewHolder.yi_add =  (TextView) convertView.findViewById(R.id.yi_add);
            viewHolder.child_bt =  (LinearLayout) convertView.findViewById(R.id.child_bt);
            viewHolder.have_applied =  (LinearLayout) convertView.findViewById(R.id.have_applied);
            viewHolder.child_iv = (CircleImageView) convertView.findViewById(R.id.child_iv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ChildHolder) convertView.getTag();
        }
        final UserInfo mUserInfo = mList.get(position);
        viewHolder.child_name.setText(mUserInfo.getNickname());
        PicassoUtils.headimg(mContext,mUserInfo.getHeadimg(),viewHolder.child_iv);
        // The own-account check runs first, so the current user's own row shows the fixed text in
        // yi_add and never the add control, whatever is_friends holds.
        if(AccountUtil.getUserId(mContext).equals(mUserInfo.getUid())){
            viewHolder.child_bt.setVisibility(View.GONE);
            viewHolder.yi_add.setVisibility(View.VISIBLE);
            viewHolder.have_applied.setVisibility(View.GONE);
            viewHolder.yi_add.setText("自己");
        }else if("1".equals(mUserInfo.getIs_friends())){
            viewHolder.yi_add.setText("已添加");
            viewHolder.yi_add.setVisibility(View.VISIBLE);
            viewHolder.child_bt.setVisibility(View.GONE);
            viewHolder.have_applied.setVisibility(View.GONE);
        }else if("2".equals(mUserInfo.getIs_friends())){
            viewHolder.yi_add.setVisibility(View.GONE);
            viewHolder.child_bt.setVisibility(View.GONE);
            viewHolder.have_applied.setVisibility(View.VISIBLE);
        }else{
            viewHolder.yi_add.setVisibility(View.GONE);
            viewHolder.child_bt.setVisibility(View.VISIBLE);
            viewHolder.have_applied.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row always acts on the user now at
        // this position rather than the one it first showed.
        viewHolder.child_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriemdConn.addFriend(mContext, mUserInfo.getUid(), mUserInfo.getNickname(),new AddFriemdConn.AddFriendLinener() {

                    @Override
                    public void addfriend() {
                        // With no listener registered the callback does nothing, so the row keeps
                        // showing child_bt until the data changes and the list is redrawn.
                        if (onHave != null) {
                            onHave.onHaveApplie(position);
                        }
                    }
                });
            }
        });
        return convertView;
    }
    private class ChildHolder{
        public TextView child_name;
        public TextView yi_add;
        public LinearLayout child_bt;
        public LinearLayout have_applied;
        public CircleImageView child_iv;
    }
    public void setOnHave(HaveAppliedLinener onHave) {
        this.onHave = onHave;
    }
    public  interface  HaveAppliedLinener {
        void onHaveApplie(int position);
    }
}
