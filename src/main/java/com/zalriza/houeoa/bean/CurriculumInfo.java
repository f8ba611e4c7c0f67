/*
 * Carries one course or activity entry for the home lists: title, images, start and end times,
 * counts and state, all as strings. It can be built empty and filled through the setters, or
 * filled at once by the twelve-argument constructor; both give the same object for the same
 * values. Nothing is parsed or validated, so times and counts stay text and any field left out is
 * null.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A course or activity of the home lists.
 */
public class CurriculumInfo implements Serializable {
    private String id;
    private String title;
    private String img;
    private String end_time;
    private String start_time;
    /**
     * Counts such as apply_num and join_num are strings; compare them as numbers only after
     * parsing, since as text "10" sorts before "9".
     */
    private String apply_num;
    private String leave;
    private String user_name;
    private String thumb;
    private String type;
    private String curriculum_state;
    private String join_num;

    /**
     * Needed beside the full constructor, because declaring that one removes the implicit
     * no-argument constructor.
     */
    public CurriculumInfo() {
    }

    /**
     * Each argument goes straight into the field of the same name; all twelve are strings, so
     * swapping two of them, say start_time and end_time, still compiles and silently stores wrong
     * values.
     */
    public CurriculumInfo(String id, String title, String img, String end_time, String start_time,
                          String apply_num, String leave, String user_name, String thumb, String type,
                          String curriculum_state, String join_num) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.end_time = end_time;
        this.start_time = start_time;
        this.apply_num = apply_num;
        this.leave = leave;
        this.user_name = user_name;
        this.thumb = thumb;
        this.type = type;
        this.curriculum_state = curriculum_state;
        this.join_num = join_num;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurriculum_state() {
        return curriculum_state;
    }

    public void setCurriculum_state(String curriculum_state) {
        this.curriculum_state = curriculum_state;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }
}
