/*
 * Carries the reply for one user's details: the BaseBean status around a Result with name, photo,
 * work status, phone, email, department and position as strings. Callers go through getResult(),
 * which is null until set, before reading any detail.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Reply of getUserInfo.do: the details of one OA user.
 */
public class GetUserInfoBean extends BaseBean implements Serializable {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Serializable like the outer bean, so a Result can be serialized with it or passed on by
     * itself.
     */
    public static class Result implements Serializable {
        private String userName;
        private String userPhoto;
        /** e.g. "上班中". */
        private String workStatus;
        private String phone;
        private String email;
        private String departmentName;
        /**
         * The field and its accessors are spelled userPositon; renaming the getter or setter
         * breaks every caller that uses this spelling.
         */
        private String userPositon;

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

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getUserPositon() {
            return userPositon;
        }

        public void setUserPositon(String userPositon) {
            this.userPositon = userPositon;
        }
    }
}
