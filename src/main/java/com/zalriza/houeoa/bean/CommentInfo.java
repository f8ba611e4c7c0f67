/*
 * Holds one comment as plain data: who wrote it (uid, nickname, headimg and the position and
 * company fields), the text and its time, whom it answers when it is a reply, and the replies
 * nested under it. Each method only reads or writes one field, so nothing ties the fields together
 * or checks them, and any field never set stays null. The class and its ReplyCommentInfo elements
 * are both Serializable and reply_data is an ArrayList, so the whole comment with its replies can
 * go through Java serialization as one object.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment under a post or business lead, with its author and the replies under it.
 */
public class CommentInfo implements Serializable {
    private String id;
    /** The item commented on. */
    private String nid;
    private String uid;
    private String nickname;
    private String headimg;
    private String position;
    private String company;
    private String stock_code;
    private String class_num;
    private String first_name;
    private String second_name;
    private String others_id;
    private String content;
    /**
     * The time is kept as text in whatever form the setter was given; nothing here parses it.
     */
    private String dateTime;
    /** The user answered, if the comment is a reply. */
    private String to_uid;
    private String to_name;
    /**
     * The reply count is kept as text, so a caller needing a number must parse it and handle null
     * or non-numeric values; nothing here keeps it equal to the size of reply_data.
     */
    private String reply_num;
    /**
     * Declared as ArrayList rather than List, which keeps the field's type serializable; it stays
     * null until set, so callers should not assume an empty list.
     */
    private ArrayList<ReplyCommentInfo> reply_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getSecond_name() {
        return second_name;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public String getOthers_id() {
        return others_id;
    }

    public void setOthers_id(String others_id) {
        this.others_id = others_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing replies through it changes
     * this comment.
     */
    public ArrayList<ReplyCommentInfo> getReply_data() {
        return reply_data;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setReply_data(ArrayList<ReplyCommentInfo> reply_data) {
        this.reply_data = reply_data;
    }
}
