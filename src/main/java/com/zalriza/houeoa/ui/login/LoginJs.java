/*
 * Bridge object exposed to the login WebView's page script; each @JavascriptInterface method can
 * be called from JavaScript. The methods close the hosting activity, sign in as a guest, or parse
 * a comma-separated account record. The two named login callbacks share normalLogin, which stores
 * the fields through AccountUtil, sets the RongIM current user and finishes with RESULT_OK.
 * WebView runs these calls on its own JavaScript thread, not on the UI thread.
 */
package com.zalriza.houeoa.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;

/**
 * JS和Android交互类，interface
 */
public class LoginJs implements Serializable {
    /**
     * The hosting activity, held for the whole life of the bridge and used to start other screens,
     * set the result and finish.
     */
    private Activity activity;
    public LoginJs(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void pushHomePage(String msg) {//形参为js发过来的数据
        LogUtil.i("LoginJs", "JS调用了Android的pushHomePage方法");
        normalLogin(msg);
    }

    @JavascriptInterface
    public void appBack() {
        activity.finish();
    }

    @JavascriptInterface
    public void touristLogin(String msg) {//形参为js发过来的数据
        LogUtil.i("LoginJs", "JS调用了Android的touristLogin方法 msg==" + msg);
        // A guest login stores user id "0" and opens HomeActivity before it finishes. normalLogin
        // instead returns to the caller with a result.
        AccountUtil.setUserId("0");
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    @JavascriptInterface
    public void accountPwdLogin(String msg) {
        LogUtil.i("LoginJs", "JS调用了Android的accountPwdLogin方法");
        normalLogin(msg);
    }


    @JavascriptInterface
    public void closeLoginPanel() {
        Log.i("5.11", "关闭当前页");
        activity.finish();
    }

    /**
     * 公共处理登录逻辑
     *
     * @param msg
     */
    private void normalLogin(String msg) {
        Log.i("LoginJs", "normalLogin");
        // A null or empty message is ignored.
        if (!TextUtils.isEmpty(msg)) {
            // "42,tok,/p.png,Ann,1,0" gives six fields and goes on. Seven fields, for example from
            // a comma inside the nickname, are ignored and the activity stays open. split drops
            // trailing empty strings, so "42,tok,,Ann,," gives only four fields and is ignored
            // too.
            String[] msgs = msg.split(",");
            //msgs  --userId--rongimToken--portraitUrl--nickName--userType--isTeacher
            if (msgs != null && msgs.length == 6) {
                String userId = msgs[0];
                String rongToken = msgs[1];
                String portraitUrl = msgs[2];
                String nickName = msgs[3];
                String userType = msgs[4];//用户的类型
                String isTeacher = msgs[5];//是否是助教
                // An empty userId stops here, before anything is saved.
                if (!TextUtils.isEmpty(userId)) {
                    //处理头像url
                    String userface = PicassoUtils.portraitHandleUrl(portraitUrl);
                    //登陆成功，保存信息
                    AccountUtil.setUserId(userId);
                    AccountUtil.setRongimToken(activity, rongToken);
                    AccountUtil.setUserPortrait(activity, userface);
                    AccountUtil.setUserNickname(activity, nickName);
                    // 用户的类型
                    if (Utils.isNotEmpty(userType)) {
                        AccountUtil.setUserType(activity, Integer.valueOf(userType));
                    } else {
                        AccountUtil.setUserType(activity, 0);
                    }
                    if (Utils.isNotEmpty(isTeacher)) {
                        //是否是助教
                        AccountUtil.setIsTeacher(activity, Integer.valueOf(isTeacher));
                    } else {
                        AccountUtil.setIsTeacher(activity, 0);
                    }
                    //设置用户信息
                    UserInfo userInfo = new UserInfo(userId,nickName,Uri.parse(userface));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);

                    // RESULT_OK tells a caller that started this screen for a result that login
                    // succeeded.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }
    }
}
