/*
 * Asks the server to delete an uploaded file by its path, sending the current access token with
 * it. Unlike most request helpers in this package, it reports failures to the listener as well as
 * successes.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

public class FileConn {

    /**
     * Reuses CheckWorkAttendanceConn's listener type; success needs a non-empty body, while any
     * failure message is passed to onFail even if empty, and an invalid cookie is ignored.
     */
    public static void delOssAppUploadFile(final Context context, String filePath, final CheckWorkAttendanceConn.OnCheckWorkAttendanceListener onListener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("filePath", filePath);
        HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s) && onListener != null) {
                    onListener.onSuccess(s);
                }
            }

            @Override
            public void onFailure(String s) {
                if (onListener != null) {
                    onListener.onFail(s);
                }
            }

            @Override
            public void onCookieInvalid(String s) {

            }
        }, String.class, ServerConstant.DELOSSAPPUPLOADFILE, map);
    }


}
