/*
 * Role codes compared against a member's "state" string. Because they are Strings, compare them
 * with equals, not ==.
 */
package com.zalriza.houeoa.ui.groups;

/**
 * A member's role in a group, as the server sends it in "state": "1" the owner (群主), "2" an
 * admin, "0" an ordinary member. Owner and admins are the managers (GroupManagerActivity treats
 * "1" and "2" so).
 */
public class GroupType {
    public static final String TYPE_GROUP_MIAN = "1";
    public static final String TYPE_ADMINS = "2";
    public static final String TYPE_MEMBER = "0";
}
