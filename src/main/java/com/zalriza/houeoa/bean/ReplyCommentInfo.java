/*
 * Holds one reply as four strings and prints them through toString.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A reply under a comment.
 */
public class ReplyCommentInfo implements Serializable {
    private String reply_id;
    private String reply_uid;
    private String reply_nickname;
    /**
     * The content is kept as given; toString puts it between single quotes without escaping, so a
     * quote inside the content blurs where the value ends.
     */
    private String reply_content;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints as the word null, e.g.
        // reply_id='null', and the content appears in full however long it is.
        return "ReplyCommentInfo{" +
                "reply_id='" + reply_id + '\'' +
                ", reply_uid='" + reply_uid + '\'' +
                ", reply_nickname='" + reply_nickname + '\'' +
                ", reply_content='" + reply_content + '\'' +
                '}';
    }
}
