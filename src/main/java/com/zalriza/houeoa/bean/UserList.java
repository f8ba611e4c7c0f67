/*
 * Describes one user entry with identity, department, position, photo, selection flags and
 * attendance strings, and can hold a nested list of further entries of the same type. Equality and
 * hashing depend only on userId, so collections treat entries with the same id as one entry
 * whatever their other fields.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class UserList implements Serializable {

    private String userId;
    private String userName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Read by both getChecked and isChecked, which return the same value; isSelect is a separate
     * flag with its own accessors.
     */
    private boolean checked;
    /**
     * Compares userId alone, with two nulls counting as equal, so two entries with different names
     * but userId "7" are equal and a set keeps only one of them; the exact class match means a
     * subclass instance is never equal to a UserList.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserList userList = (UserList) o;
        return Objects.equals(userId, userList.userId);
    }

     /**
      * Hashes the same single field that equals compares, so equal entries always produce the same
      * hash.
      */
     @Override
     public int hashCode() {
         return Objects.hash(userId);
     }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }

    private String userPhoto;

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    /**
     * A separate field from departmentName; setting one leaves the other unchanged.
     */
    private String getDepartmentName;

    public String getGetDepartmentName() {
        return getDepartmentName;
    }

    public void setGetDepartmentName(String getDepartmentName) {
        this.getDepartmentName = getDepartmentName;
    }

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    private String type;

    private String onresult;

    public String getOnresult() {
        return onresult;
    }

    public void setOnresult(String onresult) {
        this.onresult = onresult;
    }

    private String onduty;

    public String getOnduty() {
        return onduty;
    }

    public void setOnduty(String onduty) {
        this.onduty = onduty;
    }

    private String workdate;

    public String getWorkdate() {
        return workdate;
    }

    public void setWorkdate(String workdate) {
        this.workdate = workdate;
    }


    private String departmentId;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this, unlike the other setters, so calls can be chained, for example
     * user.setType(t).getType().
     */
    public UserList setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    private String position;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Each child is itself a UserList, so entries can nest; equals and hashCode ignore this list.
     */
    private List<UserList> userList;

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    /**
     * Distinct from position; the two fields are stored and read independently.
     */
    private String userPositon;

    public String getUserPositon() {
        return userPositon;
    }

    public void setUserPositon(String userPositon) {
        this.userPositon = userPositon;
    }
}
