/*
 * Binds the header and five invitation buttons. Three go through share, each with its own type for
 * ShareUtils; one opens PhoneInvitationDialog and one opens MailListActivity. Every share sends
 * the same title, launcher image and invitation link.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.dialog.PhoneInvitationDialog;
import com.zalriza.houeoa.ui.web.WebUrl;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ShareUtils;

/**
 * 邀请好友使用厚e: the download page of the app shared to 微信好友 / 朋友圈 / 新浪微博, or an invitation SMS
 * to a phone number typed in (PhoneInvitationDialog) or to a contact of the phone (MailListActivity).
 */
public class InvitationActivity extends BaseActivity {

    /**
     * Used as the share title for every share type.
     */
    private static final String SHARE_TITLE = "邀请您加入厚e";

    @Override
    protected int initContentView() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.header_left_img);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText("邀请好友");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invitation_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share buttons differ only in the type they pass to share.
                share(3);
            }
        });
        findViewById(R.id.invitation_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(4);
            }
        });
        findViewById(R.id.invitation_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(2);
            }
        });
        findViewById(R.id.invitation_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created with this activity, and no reference to it is kept here.
                new PhoneInvitationDialog(InvitationActivity.this);
            }
        });
        findViewById(R.id.invitation_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without asking for a result, so MailListActivity treats a tapped contact
                // as someone to text rather than returning it.
                startActivity(new Intent(InvitationActivity.this, MailListActivity.class));
            }
        });
    }

    /** type as ShareUtils: 2 新浪微博, 3 微信好友, 4 朋友圈. */
    private void share(int type) {
        // The link is SHARE_WX_YAOQING_HAOYOU with the current user's id appended, so every shared
        // link carries the inviter's id. The launcher image URL is trimmed of surrounding spaces.
        ShareUtils.toShare(this, type, SHARE_TITLE, WebUrl.IC_LAUNCHER.trim(),
                WebUrl.SHARE_WX_YAOQING_HAOYOU + AccountUtil.getUserId(this));
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // No state layout on this screen.
        return null;
    }
}
