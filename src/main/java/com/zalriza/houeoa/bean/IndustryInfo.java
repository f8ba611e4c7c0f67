/*
 * Holds one industry entry with string fields for id, name, parent id, order, image and industry
 * name, plus a selection flag; no method does more than store or return a field.
 */
package com.zalriza.houeoa.bean;

public class IndustryInfo {
    private String business_id;
    private String business_name;
    private String parent_id;
    /**
     * Held as text, so comparing two orders as strings puts "10" before "9"; parse them to numbers
     * when sorting by value.
     */
    private String business_order;
    private String business_img;
    private String industry_name;
    /**
     * Defaults to false, so every new entry starts unselected.
     */
    private boolean isChoosed;

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getBusiness_order() {
        return business_order;
    }

    public void setBusiness_order(String business_order) {
        this.business_order = business_order;
    }

    public String getBusiness_img() {
        return business_img;
    }

    public void setBusiness_img(String business_img) {
        this.business_img = business_img;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    /**
     * The accessor pair names the boolean property choosed while the field is isChoosed, so code
     * that maps by field name and code that maps by accessor see different names.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
