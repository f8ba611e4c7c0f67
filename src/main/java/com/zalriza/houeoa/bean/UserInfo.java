/*
 * Serves as a catch-all carrier for a person and for page-to-page messages. It holds friend and
 * member data such as uid, nickname and headimg, list state such as selected and pinyin, grid
 * tiles marked by itemFlag, and photo-upload or refresh notes posted over EventBus. Every server
 * field is a String, so flags such as state and is_friends are compared as text. In this document
 * GroupAddActivity fills only uid, nickname and headimg, flips selected on taps and posts the
 * selected entries.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A Houe user (friend, group member, the logged-in user's profile). It is also sent over EventBus
 * to hand over an uploaded photo or ask a page to refresh. Not io.rong.imlib.model.UserInfo.
 */
public class UserInfo implements Serializable {
    /**
     * The key for a user. GroupAddActivity checks it against the current member ids to drop
     * friends already in the group, and sends it as "uid" when adding.
     */
    private String uid;
    private String account;
    /**
     * GroupAddActivity sends this through String.valueOf, so a null nickname reaches the server as
     * the text "null".
     */
    private String nickname;
    /**
     * Avatar url as text; GroupAddActivity copies it from the friend list reply.
     */
    private String headimg;
    private String sex;
    private String student;
    private String group;
    private String company;
    private String area;
    private String position;
    private String forbid;
    private String autograph;
    private String type;
    /** Role in a group; "1" and "2" may manage it. */
    private String state;
    private String user_level;
    private String class_num;
    private String stock_code;
    /** "1" already a friend, "2" asked to be one. */
    private String is_friends;
    /** Index letter of the nickname for the sorted member list. */
    private String pinyin;
    /** Picked in a member list. */
    private boolean selected;
    /** "1" for the add tile, "2" for the remove tile of a member grid; null for a member. */
    private String itemFlag;
    /** Reply of a photo upload, handed to the page that asked for it. */
    private String imageMap;
    /** Text written with an uploaded photo. */
    private String content;
    private String photoType;
    private String imageUrl;
    /** Note passed to a page over EventBus, e.g. "refresh". */
    private String mContent;

    /**
     * Empty constructor for beans filled field by field through setters, as GroupAddActivity does
     * for each friend.
     */
    public UserInfo() {
    }

    /**
     * A tile of a member grid rather than a member: itemFlag "1" adds, "2" removes.
     */
    public UserInfo(String itemFlag) {
        // Sets only itemFlag, so a tile has null uid and nickname, and itemFlag is what tells it
        // apart from a member.
        this.itemFlag = itemFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getIs_friends() {
        return is_friends;
    }

    public void setIs_friends(String is_friends) {
        this.is_friends = is_friends;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Defaults to false. Each tap in GroupAddActivity flips it, and addGroupMember sends only the
     * entries where it is true.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null for a real member, since only the one-argument constructor or this class's setter
     * assigns it.
     */
    public String getItemFlag() {
        return itemFlag;
    }

    public void setItemFlag(String itemFlag) {
        this.itemFlag = itemFlag;
    }

    public String getImageMap() {
        return imageMap;
    }

    public void setImageMap(String imageMap) {
        this.imageMap = imageMap;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
