/** Stand-in for JShare's Platform: a share target, named by its Name constant. */
package cn.jiguang.share.android.api;

public abstract class Platform {
    /** The action code passed to PlatActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 3;

    public abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
