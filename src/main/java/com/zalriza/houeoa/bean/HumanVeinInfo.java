/*
 * Holds one grid entry as four strings with no logic; the callers decide the target of a tap from
 * id and type.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * An entry of a shortcut grid (group categories, app list): title and icon, and the id and type
 * that pick where a tap goes.
 */
public class HumanVeinInfo implements Serializable {
    private String id;
    /**
     * The type is text, so compare it with equals rather than ==.
     */
    private String type;
    private String title;
    /** Icon url. */
    private String img;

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
}
