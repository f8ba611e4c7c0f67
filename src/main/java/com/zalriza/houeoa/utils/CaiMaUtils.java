/*
 * Downloads an image URL into the shared Download folder and shows a toast with the result.
 * downloadPic takes the file name from the URL and uses isInsideDir to refuse paths that resolve
 * outside that folder. It then splits the URL at "member" into a base and a relative part for
 * HttpManager. On success it broadcasts a media-scanner intent so the new file shows up in gallery
 * apps.
 */
package com.zalriza.houeoa.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;

import java.io.File;
import java.io.IOException;

public class CaiMaUtils {
    public static void downloadPic(final Activity mActivity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String str = url.substring( url.lastIndexOf("=") + 1, url.length());
        File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Download");
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Download" + File.separator + str + ".jpg";
        // A name such as "../x" could resolve outside Download, so the canonical check rejects it
        // before any request is sent.
        if (!isInsideDir(downloadDir, new File(path))) {
            ToastUtil.showToast(mActivity, "保存失败", Toast.LENGTH_SHORT);
            return;
        }
        String substring1 = url.substring(0, url.indexOf("member"));
        String substring = url.substring(url.indexOf("member"), url.length());
        HttpManager.getInstance(mActivity, substring1, null)
                .downloadFile(mActivity, new HttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the saved file
                        // at path so it appears in gallery apps.
                        Intent localIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri localUri = Uri.fromFile(new File(path));
                        localIntent.setData(localUri);
                        mActivity.sendBroadcast(localIntent);
                        ToastUtil.showToast(mActivity, "保存成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFailure(String s) {
                        ToastUtil.showToast(mActivity, "保存失败", Toast.LENGTH_SHORT);
                    }

                    // An invalid cookie ends the same way as any other failure.
                    @Override
                    public void onCookieInvalid(String s) {
                        ToastUtil.showToast(mActivity, "保存失败", Toast.LENGTH_SHORT);
                    }
                }, String.class, substring, path);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links first. Adding the trailing separator
            // keeps a sibling such as "Download2/a.jpg" from passing as inside "Download". If
            // either path cannot be resolved, the file is treated as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
