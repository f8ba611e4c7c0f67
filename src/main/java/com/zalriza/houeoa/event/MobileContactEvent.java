/*
 * Carries the picked Contacts through EventBus from the picker to its subscribers. The value may
 * be null, and the setter can still change it after posting.
 */
package com.zalriza.houeoa.event;

import com.zalriza.houeoa.ui.home.contact.model.Contacts;

/**
 * EventBus event: a phone contact was picked (null when none).
 */
public class MobileContactEvent {
    private Contacts contacts;

    public MobileContactEvent(Contacts contacts) {
        this.contacts = contacts;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }
}
