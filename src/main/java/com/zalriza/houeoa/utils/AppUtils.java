/*
 * Returns a fresh AppInfo object on each call, which offers setters for an app's name, version
 * name and code, package name and icon.
 */
package com.zalriza.houeoa.utils;

import android.graphics.drawable.Drawable;

/**
 * @dw   app相关信息
 */

public class AppUtils {

    public static AppInfo getAppInfo() {

        return new AppInfo();
    }

    public static class AppInfo {

        public void setName(String name) {
        }

        public void setVersionName(String versionName) {

        }

        public void setVersionCode(int versionCode) {
        }

        public void setPackageName(String packageName) {
        }

        public void setIcon(Drawable drawableIcon) {
        }
    }
}
