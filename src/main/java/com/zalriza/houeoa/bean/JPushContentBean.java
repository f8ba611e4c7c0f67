/*
 * Holds three string values (type, url type and content) with plain accessors; nothing is checked,
 * so each stays null until set.
 */
package com.zalriza.houeoa.bean;

public class JPushContentBean {

    private String send_type;
    private String send_url_type;

    public String getSend_url_type() {
        return send_url_type;
    }

    public void setSend_url_type(String send_url_type) {
        this.send_url_type = send_url_type;
    }

    private String send_content;

    public void setSend_content(String send_content) {
        this.send_content = send_content;
    }

    public String getSend_content() {
        return send_content;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSend_type() {
        return send_type;
    }
}
