/*
 * Binds each UserInfo in the group grid to an avatar and a name view. Entries whose item flag is
 * "1" or "2" are action tiles, drawn with the add or delete icon and no name. Every other entry
 * shows the member's head image, loaded from AppConfig.baseUrl plus the headimg path, or a
 * placeholder when there is none, together with its nickname.
 */
package com.zalriza.houeoa.ui.home.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.adapter.BaseRecycleAdapter;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.utils.PicassoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupMemberAdapter extends BaseRecycleAdapter<UserInfo> {


    public GroupMemberAdapter(int layoutResId, List<UserInfo> data, Activity activity, RecyclerView recyclerView) {
        super(layoutResId, data, activity, recyclerView);
    }

    @Override
    protected void bindViewConvert(BaseViewHolder helper, UserInfo item) {
        if (helper != null && item != null) {
            CircleImageView profileImage = helper.getView(R.id.member_profile_image);
            TextView profileName = helper.getView(R.id.member_name);
            String itemFlag = item.getItemFlag();
            if(!TextUtils.isEmpty(itemFlag) && itemFlag.equals("1")){
                profileImage.setImageResource(R.drawable.add_member_icon);
                profileName.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(itemFlag) && itemFlag.equals("2")){
                profileImage.setImageResource(R.drawable.delete_member_icon);
                profileName.setVisibility(View.GONE);
            }else{
                String headimg = item.getHeadimg();
                if (!TextUtils.isEmpty(headimg)) {
                    String url = AppConfig.baseUrl + headimg;
                    PicassoUtils.headimg(getActivity(), url, profileImage);
                } else
                    profileImage.setImageResource(R.drawable.iv_image);
                profileName.setText(item.getNickname());
                // Visibility is reset because a recycled holder may last have shown an action tile
                // with its name hidden.
                profileName.setVisibility(View.VISIBLE);
            }
        }
    }
}
