/*
 * Holds the id, title and cover image of one live broadcast as the live list reads them. All
 * server values are kept as text, including apply_from, which is therefore compared as a string.
 */
package com.zalriza.houeoa.live.model;

import java.io.Serializable;

/**
 * A live broadcast of the live list.
 */
public class GetAllListBean implements Serializable {
    private String id;
    private String title;
    /**
     * Cover image address as text.
     */
    private String img;
    /** "1" when the live comes from an application. */
    private String apply_from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getApply_from() {
        return apply_from;
    }

    public void setApply_from(String apply_from) {
        this.apply_from = apply_from;
    }
}
