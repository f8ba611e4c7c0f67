/*
 * Plain holder with public fields and no behaviour; both booleans start false and urlResource
 * starts at 0.
 */
package com.zalriza.houeoa.bean;

public class HaoYouInfo {
    public String nickName;
    public String userId;
    public boolean isAdd;

    public String ivUrl;

    public boolean isUrl;
    public int urlResource;
}
