/*
 * Plain holder with public string fields only, including the praise and collect counts, which need
 * parsing before arithmetic.
 */
package com.zalriza.houeoa.bean;

public class HomePageTopInfo {
    public String nid;
    public String uid;
    public String add_time;
    public String type;
    public String carousel_img;
    public String content;
    public String praises;
    public String collectNum;
    public String status;
}
