/** Stand-in for RongCloud IMLib's MessageContent: base of message bodies; carries the sender's info when attached. */
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Text shown for this content in a conversation or a conversation list. */
    public abstract String toDisplayText();
}
