/*
 * Serializable contact entry holding a name, mobile number, pinyin and a selected flag for picker
 * lists, plus an integer registration flag. The flag is set only through its setter, because
 * neither constructor assigns it.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * description：联系人信息
 */

public class ContactsInfo implements Serializable {
    private boolean isSelected ;//是否选中
    private String nameContacts ;//联系人名称
    private String moblie;//手机号
    /**
     * Pinyin form of the name, which callers can sort or index contacts by.
     */
    private String pinyin;
    private int is_register;//是否注册

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNameContacts(String nameContacts) {
        this.nameContacts = nameContacts;
    }

    public String getNameContacts() {
        return nameContacts;
    }
    /**
     * Leaves is_register at 0, its default value.
     */
    public ContactsInfo(boolean isSelected, String nameContacts,String moblie ,String pinyin) {
        this.isSelected = isSelected;
        this.nameContacts = nameContacts;
        this.moblie = moblie;
        this.pinyin =pinyin;
    }
    /**
     * Leaves every field at its default: false, null or 0.
     */
    public ContactsInfo() {
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String toString() {
        // Prints only the selection flag, name and mobile; pinyin and is_register are left out.
        return "ContactsInfo{" +
                "isSelected=" + isSelected +
                ", nameContacts='" + nameContacts + '\'' +
                ", moblie='" + moblie + '\'' +
                '}';
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }
}
