/*
 * Bridges the profile page's JavaScript to native chat. startChat expects "targetId,targetName",
 * requires exactly two comma-separated parts, and opens a RongIM private chat with them on the UI
 * thread.
 */
package com.zalriza.houeoa.ui.user;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalriza.common.utils.LogUtil;

import io.rong.imkit.RongIM;

import java.io.Serializable;

public class UserJs implements Serializable {

    private Activity activity;

    public UserJs(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startChat(String trim) {
        LogUtil.i("LoginJs", "JS调用了Android的hideTab方法" + " msg==" + trim);

        if (TextUtils.isEmpty(trim)) return;

        // For "12,abc" the id is 12 and the name is abc. A name containing a comma yields three
        // parts and the call is ignored.
        String[] split = trim.split(",");
        if (split == null || split.length != 2) return;
        final String targetId = split[0];
        final String targetName = split[1];
        // JavascriptInterface methods run on a WebView background thread, so the chat is started
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().startPrivateChat(activity, targetId, targetName);
            }
        });
    }
}
