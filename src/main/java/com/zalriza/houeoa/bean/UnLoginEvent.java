package com.zalriza.houeoa.bean;

/**
 * 未登录通知
 */
public class UnLoginEvent {
}
