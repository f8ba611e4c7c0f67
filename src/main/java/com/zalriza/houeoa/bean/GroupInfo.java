/*
 * Holds one chat group as stored strings plus a list of PortraitInfo, with nothing computed or
 * checked.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A chat group.
 */
public class GroupInfo implements Serializable {
    private String id;
    private String group_name;
    /** Description. */
    private String group_dis;
    /** Creation time, epoch millis. */
    private String add_time;
    /** Head images of members, for the group portrait. */
    private List<PortraitInfo> img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_dis() {
        return group_dis;
    }

    public void setGroup_dis(String group_dis) {
        this.group_dis = group_dis;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<PortraitInfo> getImg() {
        return img;
    }

    public void setImg(List<PortraitInfo> img) {
        this.img = img;
    }
}
