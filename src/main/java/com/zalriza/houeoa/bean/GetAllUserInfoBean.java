/*
 * Wraps the full-profile reply with its own int code and msg instead of inheriting BaseBean, so
 * its status is checked through getCode() here.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Reply of the request for the logged-in user's whole profile.
 */
public class GetAllUserInfoBean implements Serializable {
    /** 1 on success. */
    private int code;
    private String msg;
    /**
     * The profile itself; null until set.
     */
    private UserInfo userInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
