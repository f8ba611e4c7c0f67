package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * Plain reply of an OA request that carries no payload, only the status fields of BaseBean.
 */
public class UsuallyBean extends BaseBean implements Serializable {
}
