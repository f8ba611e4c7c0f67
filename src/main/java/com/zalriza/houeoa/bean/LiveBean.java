/*
 * Declares no members of its own; every field and method comes from GetAllListBean, and the type
 * is declared Serializable.
 */
package com.zalriza.houeoa.bean;

import com.zalriza.houeoa.live.model.GetAllListBean;

import java.io.Serializable;

public class LiveBean extends GetAllListBean implements Serializable {
}
