/*
 * A serializable contact record holding a name, a phone number and a sort key; the sort key is set
 * separately after construction. getKey joins name and number so that the same person with the
 * same number always gets the same selection key.
 */
package com.zalriza.houeoa.ui.home.contact.model;

import java.io.Serializable;

/**
 * A contact of the phone's address book. sortKey is the pinyin of the name, upper case, which the
 * contact list sorts and indexes by.
 */
public class Contacts implements Serializable {
    private String name;
    private String phoneNumber;
    private String sortKey;

    public Contacts() {
    }

    public Contacts(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * The contact's key in the selection: name and number together.
     */
    public String getKey() {
        // For example, "Li" and "138" give "Li:138". Concatenation turns a null field into "null"
        // rather than failing.
        return name + ":" + phoneNumber;
    }
}
