/** Stand-in for JShare's Wechat platform (WeChat friends). */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    @Override
    public String getName() {
        return Name;
    }
}
