/*
 * Adds one list of users to the BaseBean status.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Contact list of the OA address book: each entry is a user with name, photo and department.
 */
public class MailListBean extends BaseBean implements Serializable {
    /**
     * Kept by reference and null until set; the getter returns the same list, not a copy.
     */
    private List<UserList> userDepartmentList;

    public List<UserList> getUserDepartmentList() {
        return userDepartmentList;
    }

    public void setUserDepartmentList(List<UserList> userDepartmentList) {
        this.userDepartmentList = userDepartmentList;
    }
}
