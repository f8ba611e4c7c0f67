/*
 * Shares a web page through JShare to Weibo or WeChat, chosen by an integer share type. toShare is
 * the variant without a description. getPlatform maps the type to a JShare platform name, and a
 * ShareListener turns the asynchronous outcome into a toast.
 */
package com.zalriza.houeoa.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

/**
 * 分享工具类 (JShare). Share types as HomeJs uses them: 2 新浪微博, 3 微信好友, 4 微信朋友圈;
 * any other type shares nothing. The result is shown as a toast.
 */
public class ShareUtils {

    /**
     * Shares a web page (title, description, image url, link) to the platform of shareType.
     */
    public static void shareWithDesc(Context context, int shareType, String title, String imageUrl, String desc, String url) {
        // An unmapped share type returns here, before any JShare call, so no listener fires and no
        // toast appears.
        String platform = getPlatform(shareType);
        if (platform == null) {
            return;
        }
        ShareParams shareParams = new ShareParams();
        // The share is always a web page card, so the url is the link the receiver opens.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(desc);
        shareParams.setUrl(url);
        // An empty image url is left unset, so the platform shows the card without a picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        // The application context is kept by the listener so a late share result does not hold on
        // to an Activity.
        JShareInterface.share(platform, shareParams, new ShareListener(context.getApplicationContext()));
    }

    /**
     * H5 share: a web page with title, image url and link.
     */
    public static void toShare(Activity activity, int shareType, String title, String imageUrl, String url) {
        // A null description leaves the card's text empty.
        shareWithDesc(activity, shareType, title, imageUrl, null, url);
    }

    private static String getPlatform(int shareType) {
        switch (shareType) {
            case 2:
                return SinaWeibo.Name;
            case 3:
                return Wechat.Name;
            case 4:
                return WechatMoments.Name;
            default:
                return null;
        }
    }

    /**
     * Each share gets its own listener instance. Every callback only shows a short toast with the
     * outcome.
     */
    private static class ShareListener implements PlatActionListener {
        private final Context context;

        ShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            ToastUtil.showToast(context, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // When no Throwable is given, the numeric error code is shown instead of a message.
            ToastUtil.showToast(context, "分享失败:" + (error == null ? errorCode : error.getMessage()), Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.showToast(context, "分享取消", Toast.LENGTH_SHORT);
        }
    }
}
