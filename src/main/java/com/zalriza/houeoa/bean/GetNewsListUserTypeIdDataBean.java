/*
 * Serves as both an article row and a marker row of a news list. Articles are built with the empty
 * constructor and filled by setters, leaving itemType null; the one-argument constructor makes a
 * footer or loading row whose article fields all stay null.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * An article of a news list by type.
 */
public class GetNewsListUserTypeIdDataBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String img;
    private String add_time;
    /** Row kind of the list: null for an article, "4" the no-more footer, "5" the loading row. */
    private String itemType;

    public GetNewsListUserTypeIdDataBean() {
    }

    /**
     * Sets only itemType, e.g. new GetNewsListUserTypeIdDataBean("5") for the loading row, so code
     * drawing rows must check itemType before reading title or img.
     */
    public GetNewsListUserTypeIdDataBean(String itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
