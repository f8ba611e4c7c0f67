/*
 * Loads a group's notice into an editor and saves the edited text back. initView requests the
 * current text asynchronously and fills the field when the reply arrives. The header's save button
 * trims the text, refuses an empty notice, and closes the screen only after a confirmed save.
 * Loading and saving read the reply code differently: the load compares an int through JsonUtils,
 * while the save compares the string value of "code".
 */
package com.zalriza.houeoa.ui.groups;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.content.GroupConn;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群公告: the owner edits the notice of the group of the "targetId" extra. The current notice is
 * read with GroupConn.getGroupData (field "notice", reply code 1 with data as the text) and saved
 * with GroupConn.updGroupInfo type 4, as GroupEditNameActivity saves the name with type 1.
 */
public class GroupNoticeActivity extends BaseActivity {

    private String mTargetId;
    /**
     * Filled by the load reply and read by saveNotice. If the user types before the reply arrives,
     * the loaded text replaces what was typed.
     */
    private EditText group_notice_et;

    @Override
    protected void getIntentData(Intent intent) {
        mTargetId = intent.getStringExtra("targetId");
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView header_left_img = (ImageView) findViewById(R.id.header_left_img);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        TextView header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("群公告");
        header_right_text.setText("保存");
        header_right_text.setVisibility(View.VISIBLE);
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotice();
            }
        });
        group_notice_et = (EditText) findViewById(R.id.group_notice_et);
        // Requested every time the view is built. A reply with a code other than 1, or one that
        // fails to parse, leaves the field empty.
        GroupConn.getGroupData(mContext, mTargetId, 4, new GroupConn.OnGroupListener() {
            @Override
            public void onGroup(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (JsonUtils.getJsonInt(object, "code") == 1) {
                        String notice = JsonUtils.getJsonString(object, "data");
                        // The text "null" counts as no notice and leaves the field empty.
                        if (!"null".equals(notice)) {
                            group_notice_et.setText(notice);
                            // Moves the cursor to the end of the loaded text so that typing
                            // appends to it.
                            group_notice_et.setSelection(group_notice_et.getText().length());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveNotice() {
        // Trimmed, so input made only of whitespace counts as empty. The saved notice also has no
        // leading or trailing spaces.
        final String notice = group_notice_et.getText().toString().trim();
        if (TextUtils.isEmpty(notice)) {
            ToastUtil.showToast(mContext, "群公告不能为空！", 1);
            return;
        }
        GroupConn.updGroupInfo(mContext, mTargetId, 4, notice, new GroupConn.OnGroupListener() {
            @Override
            public void onGroup(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws when "code" is missing, and the catch then shows nothing to
                    // the user. Under org.json's string conversion, a numeric code 1 also reads as
                    // "1".
                    if ("1".equals(object.getString("code"))) {
                        ToastUtil.showToast(mContext, "群公告修改成功！", 1);
                        // The screen closes only after a confirmed save. After a failure message
                        // the user's text stays in the editor.
                        finish();
                    } else {
                        // For any other code the server's message is shown and the screen stays
                        // open.
                        ToastUtil.showToast(mContext, JsonUtils.getJsonString(object, "message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
