/*
 * Holds one business lead as JsonRespUtils.shangJiAnalysis builds it from an item of the list
 * reply. The reply's "id" lands in tid, "is_collect" becomes the boolean collect flag and the
 * encoded "imgs" text becomes a url list. Counts and times stay as the server's text, except
 * collect_num, which is parsed to an int. Being Serializable lets a whole lead travel in an Intent
 * or Bundle.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A business lead (商机): tid is its id, uid its author.
 */
public class ShangJiInfo implements Serializable {
    private String tid;
    private String uid;
    /**
     * Title, read from the reply key of the same spelling.
     */
    private String arctive_title;
    private String content;
    /**
     * Creation time as the server's text, copied unchanged with no date parsing.
     */
    private String add_time;
    /** Times viewed. */
    private String wacth_count;
    /**
     * Read with JsonUtils.getJsonInt from "collect_num", unlike the view count, which stays text.
     */
    private int collect_num;
    /** Collected by the current user. */
    private boolean collect;
    /** Image urls. */
    private ArrayList<String> imgs;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getArctive_title() {
        return arctive_title;
    }

    public void setArctive_title(String arctive_title) {
        this.arctive_title = arctive_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWacth_count() {
        return wacth_count;
    }

    public void setWacth_count(String wacth_count) {
        this.wacth_count = wacth_count;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
