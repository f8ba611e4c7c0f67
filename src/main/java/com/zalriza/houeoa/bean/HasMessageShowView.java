/*
 * Carries one flag, false until set.
 */
package com.zalriza.houeoa.bean;

/**
 * EventBus event: whether there are unread messages to mark.
 */
public class HasMessageShowView {
    private boolean hasMessage;

    public boolean isHasMessage() {
        return hasMessage;
    }

    /**
     * Returns this, so an event can be made and filled in one expression, e.g. new
     * HasMessageShowView().setHasMessage(true).
     */
    public HasMessageShowView setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        return this;
    }
}
