/*
 * Serializable marker type with no fields or behavior of its own.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

public class ApplyMessageInfo implements Serializable{
}
