/*
 * Bridges the group web manager page's JavaScript to the native screens. A reported success clears
 * the application's cached group list, then, on the UI thread, posts GroupMemberOperateEvent so
 * GroupManagerActivity reloads its members, and closes the web page. A failure only passes true to
 * the activity's setIsCanSureOperate. Tapping a user in the page opens that user's home page.
 */
package com.zalriza.houeoa.ui.home.group;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.event.GroupMemberOperateEvent;
import com.zalriza.houeoa.ui.user.UserHomePageActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册 WebView 需要使用的 javascript 接口。本类里方法参数都要和 javascript 里传的数据类型一至
 */
public class GroupWebManagerJs implements Serializable {
    private GroupWebMangerActivity activity;

    public GroupWebManagerJs(GroupWebMangerActivity activity) {
        this.activity = activity;
    }

    /**
     * 操作成功
     * @param msg
     */
    @JavascriptInterface
    public void operateSucceed(int msg) {
        LogUtil.i("LoginJs", "JS调用了Android的operateSucceed方法 msg==" + msg);
        operateSucceedAndReturn();
    }

    /**
     * 操作失败
     * @param msg
     */
    @JavascriptInterface
    public void operateFailed(int msg) {
        LogUtil.i("LoginJs", "JS调用了Android的operateFailed方法 msg==" + msg);
        activity.setIsCanSureOperate(true);
    }

    private void operateSucceedAndReturn(){
        EApplication eApplication = (EApplication) activity.getApplication();
        eApplication.setGroupInfos(null);

        // JavascriptInterface methods are called on a WebView background thread, so posting the
        // event and leaving the activity are moved onto the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new GroupMemberOperateEvent());
                activity.onBackPressed();
            }
        });
    }

    /**
     * 点击用户
     * @param msg
     */
    @JavascriptInterface
    public void clickUser(String msg) {
        LogUtil.i("LoginJs", "JS调用了Android的clickUser方法 msg==" + msg);
        if(TextUtils.isEmpty(msg)){
            return;
        }
        // msg must be "id,name": for example, "u7,nick" gives id "u7" and name "nick". Any other
        // number of comma-separated parts, such as a name containing a comma, is ignored.
        String[] split = msg.split(",");
        if(split!=null && split.length==2){
            String userTargetId = split[0];
            String userTargetName = split[1];
            Intent intent = new Intent(activity, UserHomePageActivity.class);
            intent.putExtra("userTargetId", userTargetId);
            intent.putExtra("userTargetName", userTargetName);
            activity.startActivity(intent);
        }
    }

}
