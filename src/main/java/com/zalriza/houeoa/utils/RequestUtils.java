/*
 * Holds numeric action codes for request statistics; only the comment action is defined.
 */
package com.zalriza.houeoa.utils;

/**
 * 请求数据统计
 */

public class RequestUtils {
    public static final int COMMENT_ACTION = 20001;     //评论、回复统计
}
