/*
 * Builds cards for a horizontally scrolling list of FirstPageInfo people, each with an avatar, a
 * type label, nickname and identity, a company, and an add-friend control. setList supplies the
 * data. getView colours each card by its position and hides the trailing spacer on the last card.
 * It also wires two taps: the avatar opens the user's profile, and the add control either sends a
 * friend request through AddFriemdConn or, when GotoUtils.isLogin reports no login, shows the
 * login dialog.
 */
package com.zalriza.houeoa.ui.home.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.content.AddFriemdConn;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HorizontalListViewAdapter  extends BaseAdapter {

    Bitmap iconBitmap;
    private  ArrayList<FirstPageInfo> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    public HorizontalListViewAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * A null list is ignored and the old one kept, but notifyDataSetChanged still runs.
     */
    public void setList(ArrayList<FirstPageInfo> list){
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
        return  mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.first_page_horizont_item,null);
            viewHolder.item_frame = (FrameLayout) convertView.findViewById(R.id.item_frame);
            viewHolder.linear_letf = (LinearLayout) convertView.findViewById(R.id.linear_letf);
            viewHolder.linear_right = (LinearLayout) convertView.findViewById(R.id.linear_right);
            viewHolder.add_friends_bt = (LinearLayout) convertView.findViewById(R.id.add_friends_bt);
            viewHolder.have_applied = (LinearLayout) convertView.findViewById(R.id.have_applied);
            viewHolder.personal_iv = (CircleImageView) convertView.findViewById(R.id.personal_iv);
            viewHolder.personal_name = (TextView) convertView.findViewById(R.id.personal_name);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.company_name = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.jianju =  convertView.findViewById(R.id.jianju);
            viewHolder.first_item_jiao = (ImageView) convertView.findViewById(R.id.first_item_jiao);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // viewHolder is assigned in both branches above, so it is not effectively final and cannot
        // be captured by the click listeners below; this final copy is what they use.
        final ViewHolder holder = viewHolder;
        // The card style cycles every three positions: remainder 0 uses the first set of
        // backgrounds and corner image, 1 uses the _two set and 2 uses the _three set. For
        // example, position 4 gives 4 % 3 = 1, so that card gets the _two drawables.
        int index = position%3;
        if (index==0){
            viewHolder.linear_letf.setBackgroundResource(R.drawable.first_page_horizont_item_bg);
            viewHolder.linear_right.setBackgroundResource(R.drawable.first_page_horizont_item_right_bg);
            viewHolder.first_item_jiao.setImageResource(R.drawable.first_page_item_jiao);
        }else if (index==1){
            viewHolder.linear_letf.setBackgroundResource(R.drawable.first_page_horizont_item_two_bg);
            viewHolder.linear_right.setBackgroundResource(R.drawable.first_page_horizont_item_right_two_bg);
            viewHolder.first_item_jiao.setImageResource(R.drawable.first_page_item_jiao_two);
        }else{
            viewHolder.linear_letf.setBackgroundResource(R.drawable.first_page_horizont_item_three_bg);
            viewHolder.linear_right.setBackgroundResource(R.drawable.first_page_horizont_item_right_three_bg);
            viewHolder.first_item_jiao.setImageResource(R.drawable.first_page_item_jiao_three);
        }
        // jianju is hidden only for the last item, so no spacing follows the final card. It is set
        // back to visible otherwise, because a recycled view may have been the last card before.
        if (position==mList.size()-1){
            viewHolder.jianju.setVisibility(View.GONE);
        }else{
            viewHolder.jianju.setVisibility(View.VISIBLE);
        }
        final FirstPageInfo PageInfo = mList.get(position);
        viewHolder.personal_name.setText(PageInfo.itemType);
        viewHolder.nickname.setText(PageInfo.nickname+" | "+PageInfo.identity);
        viewHolder.company_name.setText(PageInfo.company);
        PicassoUtils.headimg(mContext,PageInfo.ivUrl,viewHolder.personal_iv);
        // Each bind resets the control to the add state and records the bound item in the button's
        // tag. The applied state is not stored in the data, so it shows only until the row is
        // bound again.
        viewHolder.add_friends_bt.setVisibility(View.VISIBLE);
        viewHolder.have_applied.setVisibility(View.GONE);
        viewHolder.add_friends_bt.setTag(PageInfo);

        viewHolder.add_friends_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GotoUtils.isLogin(mContext)){
                    AddFriemdConn.addFriend(mContext,  PageInfo.uid , PageInfo.nickname,new AddFriemdConn.AddFriendLinener(){
                        @Override
                        public void addfriend() {
                            // The tag is compared by reference: if this view has since been
                            // rebound to another FirstPageInfo, the reply is dropped so the
                            // applied state does not appear on a different person's card.
                            if (holder.add_friends_bt.getTag() != PageInfo) {
                                return;
                            }
                            holder.add_friends_bt.setVisibility(View.GONE);
                            holder.have_applied.setVisibility(View.VISIBLE);
                        }
                    });
                }else{
                    StartActivityUtils.showLoginDialog(mContext);
                }

            }
        });
        viewHolder.personal_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoUtils.gotoUserData(mContext, PageInfo.uid);
            }
        });

        return convertView;
    }

    /**
     * The holder is a static nested class, so it holds no implicit reference to the adapter; one
     * instance lives in each card's tag.
     */
    private static class ViewHolder  {
        public FrameLayout item_frame;
        public  LinearLayout linear_letf;
        public  LinearLayout linear_right;
        public CircleImageView personal_iv;
        public  LinearLayout add_friends_bt;
        public  LinearLayout have_applied;
       public TextView personal_name;
        public TextView nickname;
        public TextView company_name;
        public View jianju;
        public ImageView first_item_jiao;
    }

}
