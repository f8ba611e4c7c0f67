/*
 * Serializable record of one collected item. Passing it in an Intent copies all fourteen fields,
 * so changes made on the receiving side do not reach the sender's object. Every value is a string
 * except curriculum_state and join_num, which are ints and read 0 when never set.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A collected course or activity. Passed in an Intent, so it is Serializable.
 */
public class CollectionInfo implements Serializable {
    private String id;
    private String title;
    private String type;
    /**
     * img, thumb and small_thumb are three separate strings, and none is derived from another
     * here.
     */
    private String img;
    private String thumb;
    private String small_thumb;
    /**
     * The times are plain strings, so any date arithmetic must parse them first.
     */
    private String start_time;
    private String end_time;
    private String add_time;
    /**
     * apply_num is a string while join_num is an int, so one must be converted before the two can
     * be compared.
     */
    private String apply_num;
    private String leave;
    private String user_name;
    /**
     * An unset int reads 0, which cannot be told apart from a real state 0 or a real count of
     * zero.
     */
    private int curriculum_state;
    private int join_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSmall_thumb() {
        return small_thumb;
    }

    public void setSmall_thumb(String small_thumb) {
        this.small_thumb = small_thumb;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getCurriculum_state() {
        return curriculum_state;
    }

    public void setCurriculum_state(int curriculum_state) {
        this.curriculum_state = curriculum_state;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }
}
