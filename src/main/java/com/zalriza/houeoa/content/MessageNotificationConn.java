package com.zalriza.houeoa.content;

/**
 * 通知消息的网络请求类
 */

public class MessageNotificationConn {
}
