package com.zalriza.houeoa.bean;

/**
 * EventBus event: a message was received.
 */
public class OnReceiveXZSMsg {
}
