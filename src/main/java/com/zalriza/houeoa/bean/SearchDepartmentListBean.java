/*
 * Models a department search response with its own success, code and message fields rather than
 * inherited ones. The payload is a list of MobileDepLis nodes, and each node can hold child nodes
 * in mobileDepLis, making a tree of any depth. Each node also carries its UserList entries, its
 * id, name, type, a stored count and a selection flag. QueryDeptUserTreeList repeats the same
 * fields as a separate class whose children are again MobileDepLis.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

public class SearchDepartmentListBean implements Serializable{

    /**
     * Holds MobileDepLis elements, not QueryDeptUserTreeList ones, despite sharing that class's
     * name.
     */
    private List<MobileDepLis> queryDeptUserTreeList ;

    private String success;
    private String code;
    private String message;

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setQueryDeptUserTreeList(List<MobileDepLis> queryDeptUserTreeList) {
        this.queryDeptUserTreeList = queryDeptUserTreeList;
    }

    public List<MobileDepLis> getQueryDeptUserTreeList() {
        return queryDeptUserTreeList;
    }

    /**
     * Serializable and non-static, so serializing a node also writes the enclosing
     * SearchDepartmentListBean.
     */
    public class MobileDepLis implements Serializable{

        private List<UserList> userList;
        private String departmentId;
        /**
         * Stored as given and not computed from userList, so it can differ from userList.size().
         */
        private int count;
        private String departmentName;
        private String type;
        /**
         * Defaults to false, so every node starts unselected until setSelect is called.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUserList(List<UserList> userList) {
            this.userList = userList;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        /**
         * Child nodes of the same type; code walking the tree recurses here and stops where the
         * list is null or empty.
         */
        private List<MobileDepLis> mobileDepLis;

        public void setMobileDepLis(List<MobileDepLis> mobileDepLis) {
            this.mobileDepLis = mobileDepLis;
        }

        public List<MobileDepLis> getMobileDepLis() {
            return mobileDepLis;
        }




        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }





    /**
     * Not declared Serializable, unlike MobileDepLis, so serializing an instance of it throws
     * NotSerializableException.
     */
    public class QueryDeptUserTreeList {

        private List<UserList> userList;
        private String departmentId;
        private int count;
        private String departmentName;
        private String type;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setUserList(List<UserList> userList) {
            this.userList = userList;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        /**
         * Children here are MobileDepLis nodes, so the tree below this node uses the other class.
         */
        private List<MobileDepLis> mobileDepLis;

        public void setMobileDepLis(List<MobileDepLis> mobileDepLis) {
            this.mobileDepLis = mobileDepLis;
        }

        public List<MobileDepLis> getMobileDepLis() {
            return mobileDepLis;
        }




        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }



}
