/*
 * Holds one region entry (id, parent id, name, check flag) and a list of Subset children. Setters
 * store values directly, except setSubsetList, which keeps a shallow copy of the list it is given.
 */
package com.zalriza.houeoa.bean;

import java.util.ArrayList;

public class IndustryAddressInfo {
    private String id;
    private String parent_id;
    private String region_name;
    /**
     * Starts at 0 explicitly, so a new instance reports 0 until setIs_check changes it.
     */
    private int is_check=0;
    private ArrayList<Subset> subsetList;

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object's copy.
     */
    public ArrayList<Subset> getSubsetList() {
        return subsetList;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    /**
     * The unchecked warning is suppressed because ArrayList.clone returns Object and must be cast
     * back.
     */
    @SuppressWarnings("unchecked")
    public void setSubsetList(ArrayList<Subset> list) {
        // clone copies the list but not its elements: removing an item from the caller's list
        // later leaves this copy intact, while a change inside a shared Subset shows in both. A
        // null argument throws NullPointerException here.
        this.subsetList = (ArrayList<Subset>) list.clone();
    }

    /**
     * subsetList is printed through ArrayList.toString, which calls toString on each Subset and
     * prints null when no list was set.
     */
    @Override
    public String toString() {
        return "IndustryAddressInfo{" +
                "id='" + id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", region_name='" + region_name + '\'' +
                ", is_check=" + is_check +
                ", subsetList=" + subsetList +
                '}';
    }
}
