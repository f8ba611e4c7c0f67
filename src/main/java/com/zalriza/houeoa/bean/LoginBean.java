/*
 * Extends the BaseBean status with the login result: a message for a failure, the token and a
 * nested User with identity and department fields. Every field is null until set, so a reply that
 * leaves out token or user leaves them null here.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Reply of the password login: the status fields of BaseBean, the text msg shown when the login
 * fails, the access token and the logged-in user.
 */
public class LoginBean extends BaseBean implements Serializable {
    private String msg;
    /**
     * Held as plain text in this object and in any serialized copy of it.
     */
    private String token;
    /**
     * User is a static Serializable holder, so the whole reply can be serialized together.
     */
    private User user;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The logged-in user. userStation is the role code (e.g. "US0005"), departId and departName
     * the department.
     */
    public static class User implements Serializable {
        /**
         * All user fields are strings, ids included, so an id such as departId must be compared as
         * text and not as a number.
         */
        private String userId;
        private String userName;
        private String userPhoto;
        private String userPhone;
        private String departId;
        private String userEmail;
        /**
         * Kept as text; compare role codes with equals, since == on strings compares references.
         */
        private String userStation;
        private String departName;
        private String userCorp;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getDepartId() {
            return departId;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getUserStation() {
            return userStation;
        }

        public void setUserStation(String userStation) {
            this.userStation = userStation;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getUserCorp() {
            return userCorp;
        }

        public void setUserCorp(String userCorp) {
            this.userCorp = userCorp;
        }
    }
}
