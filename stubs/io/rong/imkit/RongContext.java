/** Stand-in for RongCloud IMKit 2.x's RongContext: the kit's context, present once RongIM.init has run. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }
}
