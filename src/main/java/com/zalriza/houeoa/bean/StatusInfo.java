/*
 * Plain holder of a status, its title and business ID.
 */
package com.zalriza.houeoa.bean;

public class StatusInfo {
    public String title;

    /**
     * 获取状态所需的业务 ID
     */
    public String nid;

    public String status;

}
