/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.zalriza.houeoa;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalriza.houeoa.permission.JPUSH_MESSAGE";
    }
}
