/*
 * Serializable holder of one carousel page. The empty constructor leaves all four fields null for
 * the setters to fill.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * One page of a home carousel: the item it opens (id, and uid of its author), its image and title.
 */
public class CarouselInfo implements Serializable {
    private String id;
    private String uid;
    private String carousel_img;
    private String title;

    public CarouselInfo() {
    }

    /**
     * title is not set here and stays null until setTitle is called.
     */
    public CarouselInfo(String id, String uid, String carousel_img) {
        this.id = id;
        this.uid = uid;
        this.carousel_img = carousel_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCarousel_img() {
        return carousel_img;
    }

    public void setCarousel_img(String carousel_img) {
        this.carousel_img = carousel_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
