/** Stand-in for JShare's JShareInterface: init, the platform list and share, answered in-process. */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

/**
 * No platform client is present, so a share ends here: the params are checked against what the share type
 * needs and the listener hears onComplete, or onError with one of the stand-in codes below, on the main thread.
 * Codes: 40001 not initialised, 40002 unknown platform, 40003 params missing what the share type needs.
 */
public class JShareInterface {
    private static final String TAG = "JShare";
    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<String, Platform>();

    static {
        PLATFORMS.put(Wechat.Name, new Wechat());
        PLATFORMS.put(WechatMoments.Name, new WechatMoments());
        PLATFORMS.put(SinaWeibo.Name, new SinaWeibo());
    }

    private static boolean debugMode;
    private static boolean initialized;
    private static volatile ShareParams lastShareParams;
    private static volatile String lastSharePlatform;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        // This stub only sets a flag and ignores the context, whereas JShare's own init sets the
        // SDK up from the app's configuration.
        initialized = true;
    }

    /** Names of the platforms this stand-in shares to. */
    public static List<String> getPlatformList() {
        return new ArrayList<String>(PLATFORMS.keySet());
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        lastSharePlatform = platformName;
        lastShareParams = params;
        final Platform platform = PLATFORMS.get(platformName);
        final int errorCode;
        final String error;
        if (!initialized) {
            errorCode = 40001;
            error = "JShare 未初始化";
        } else if (platform == null) {
            errorCode = 40002;
            error = "不支持的分享平台: " + platformName;
        } else {
            error = missing(params);
            errorCode = error == null ? 0 : 40003;
        }
        if (debugMode) {
            Log.d(TAG, "share to " + platformName + ": " + (error == null ? "ok" : error));
        }
        if (listener == null) {
            return;
        }
        // No platform app or server is contacted; the outcome comes only from the checks above,
        // unlike JShare, which hands the share to the platform client.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, errorCode, new Exception(error));
                }
            }
        });
    }

    /** What the share type lacks, or null when the params are complete. */
    private static String missing(ShareParams params) {
        if (params == null) {
            return "缺少分享参数";
        }
        switch (params.getShareType()) {
            case Platform.SHARE_TEXT:
                return TextUtils.isEmpty(params.getText()) ? "缺少分享文字" : null;
            case Platform.SHARE_IMAGE:
                return params.getImageData() == null && TextUtils.isEmpty(params.getImageUrl()) ? "缺少分享图片" : null;
            case Platform.SHARE_WEBPAGE:
                if (TextUtils.isEmpty(params.getUrl())) {
                    return "缺少分享链接";
                }
                return TextUtils.isEmpty(params.getTitle()) ? "缺少分享标题" : null;
            default:
                return "不支持的分享类型: " + params.getShareType();
        }
    }

    /** For tests: the ShareParams of the last share call (whatever its outcome), or null. */
    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** For tests: the platform name of the last share call, or null. */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }
}
