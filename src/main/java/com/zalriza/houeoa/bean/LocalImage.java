/*
 * Describes one image by path, name and time, with a flag for local origin and the upload state
 * kept in two private fields. Two instances count as equal when their paths match, whatever their
 * other fields hold.
 */
package com.zalriza.houeoa.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 本地图片
 */
public class LocalImage implements Serializable{

    public String path;
    public String name;
    public long time;
    public boolean isLocalImage;

    private String upLoadUrl;//服务器上的图片链接

    private boolean isHasUpLoad;//是否已经上传到服务器

    public LocalImage() {

    }

    /**
     * name stays null and time stays 0 with this constructor.
     */
    public LocalImage(String path, boolean isLocalImage) {
        this.path = path;
        this.isLocalImage=isLocalImage;
    }

    /**
     * isLocalImage stays false with this constructor.
     */
    public LocalImage(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * TextUtils.equals treats two null paths as equal. For an argument of another type the cast
     * throws, the trace is printed, and Object.equals then compares identity, giving false.
     */
    @Override
    public boolean equals(Object o) {
        try {
            LocalImage other = (LocalImage) o;
            return TextUtils.equals(this.path, other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Returns the upload address rather than the path, so it is null until setUpLoadUrl is called.
     */
    @Override
    public String toString() {
        return upLoadUrl;
    }

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }

    public boolean isHasUpLoad() {
        return isHasUpLoad;
    }

    public void setHasUpLoad(boolean hasUpLoad) {
        isHasUpLoad = hasUpLoad;
    }
}
