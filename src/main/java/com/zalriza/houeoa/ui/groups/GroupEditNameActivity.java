/*
 * Lets the user rename a group. The name typed in an EditText is checked, then sent through
 * GroupConn.updGroupInfo for the group named by the "targetId" extra. On a reply code of "1" the
 * name is broadcast as a String event before the screen closes. initView registers with EventBus,
 * opens the keyboard after a delay and wires the header: its right text triggers the save and its
 * left image leaves without saving.
 */
package com.zalriza.houeoa.ui.groups;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.content.GroupConn;
import com.zalriza.houeoa.utils.TextViewUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：修改群昵称
 */

public class GroupEditNameActivity extends BaseActivity {

    private ImageView header_left_img;
    private TextView header_title;
    private TextView header_right_text;

    private EditText group_edit_name;

    private String mTargetId = "";
    private Subscription getGroupMember;

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_edit_name;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; registration works only because this class
        // declares the @Subscribe method at the end.
        EventBus.getDefault().register(this);
        group_edit_name = (EditText) findViewById(R.id.group_edit_name);
        Intent intent = getIntent();
        if (intent != null) mTargetId = intent.getStringExtra("targetId");
        //呼出键盘
        Handler mHandler = new Handler();
        // Posted 500 ms later instead of called directly, giving the window time to appear before
        // the keyboard is requested for the field.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextViewUtils.showKeyboard(mContext, group_edit_name);
            }
        }, 500);

        initHead();
    }

    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("修改群昵称");
        header_right_text.setText("保存");
        header_right_text.setVisibility(View.VISIBLE);
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改群昵称
                editGroupName();
            }
        });
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 修改群昵称
     */
    private void editGroupName() {
        // The trimmed text is checked and sent, so leading and trailing spaces never reach the
        // server.
        final String noticeContent = group_edit_name.getText().toString().trim();

        if (TextUtils.isEmpty(noticeContent)) {
            ToastUtil.showToast(mContext, "群名称不能为空！", 1);
            return;
        }
        // Accepts up to 10 characters of the trimmed text, as the message says. Whitespace-only
        // input was already rejected above.
        if (noticeContent.length() > 10) {
            ToastUtil.showToast(mContext, "群名称不能超过10个字！", 1);
            return;
        }
        GroupConn.updGroupInfo(mContext, mTargetId, 1, noticeContent, new GroupConn.OnGroupListener() {
            @Override
            public void onGroup(String s) {
                Log.i("数据", "修改群昵称数据：" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws JSONException when "code" or "message" is absent; the catch
                    // below then swallows it, so the screen stays open with no message.
                    String code = object.getString("code");
                    object.getString("message");
                    if ("1".equals(code)) {
                        // Posts the new name as a plain String event, so every registered String
                        // subscriber receives it, including this class's own empty handler.
                        EventBus.getDefault().post(noticeContent);
                        ToastUtil.showToast(mContext, "群名称修改成功！", 1);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (getGroupMember != null && getGroupMember.isUnsubscribed()) {
            getGroupMember.unsubscribe();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String msg) {
    }
}
