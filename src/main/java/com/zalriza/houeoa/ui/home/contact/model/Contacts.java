package com.zalriza.houeoa.ui.home.contact.model;

import java.io.Serializable;

/**
 * A contact of the phone's address book.
 */
public class Contacts implements Serializable {
    private String name;
    private String phoneNumber;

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
}
