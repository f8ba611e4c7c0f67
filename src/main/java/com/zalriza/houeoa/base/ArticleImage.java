/*
 * Serializable holder of a single image url, with a getter and setter.
 */
package com.zalriza.houeoa.base;

import java.io.Serializable;

/**
 * An image of a post.
 */
public class ArticleImage implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
