/*
 * Serves two requests with one type. Callers read the part matching the request they sent; the
 * other part is not filled by that request and stays null unless set.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the OA user searches: getAllOaUser.do lists users in userList, searchDepartmentUser.do
 * lists the users of one department in depart.
 */
public class SearchDepartmentUserBean extends BaseBean implements Serializable {
    /**
     * A text message held beside the BaseBean status fields.
     */
    private String msg;
    /** Filled by the search over all OA users. */
    private List<UserList> userList;
    /** Filled by the users-of-a-department request. */
    private Depart depart;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }

    public Depart getDepart() {
        return depart;
    }

    public void setDepart(Depart depart) {
        this.depart = depart;
    }

    /**
     * Depart carries its own userList, separate from the outer one, so getUserList() on the bean
     * and on its Depart return different lists.
     */
    public static class Depart implements Serializable {
        private String departmentId;
        private String departmentName;
        private List<UserList> userList;

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        public void setUserList(List<UserList> userList) {
            this.userList = userList;
        }
    }
}
