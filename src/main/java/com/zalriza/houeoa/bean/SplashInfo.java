/*
 * Carries a single value, the device path of the last splash image, and is Serializable so the
 * object can be stored or passed whole.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * The last splash image, kept so the splash can show it when loading fails.
 */
public class SplashInfo implements Serializable {
    /** The splash image saved on the device. */
    private String local_path;

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }
}
