package com.zalriza.houeoa.event;

/**
 * EventBus event: members were added to or removed from a group.
 */
public class GroupMemberOperateEvent {
}
