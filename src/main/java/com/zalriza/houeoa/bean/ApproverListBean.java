/*
 * Adds to the base status fields a list of approvers, each a UserList. The list is null until set,
 * so callers check for null before iterating.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getApproverList.do: the people who approve a request of the given process.
 */
public class ApproverListBean extends BaseBean implements Serializable {
    private List<UserList> approverList;

    public List<UserList> getApproverList() {
        return approverList;
    }

    public void setApproverList(List<UserList> approverList) {
        this.approverList = approverList;
    }
}
