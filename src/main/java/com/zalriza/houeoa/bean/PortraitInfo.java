/*
 * Wraps a single head image string, null until set; a group portrait holds a list of these.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A member head image of a group.
 */
public class PortraitInfo implements Serializable {
    private String headimg;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
