/*
 * Maps a feed type code to its display label; any other code, null included, gets an empty label.
 */
package com.zalriza.houeoa.ui.home.contact.util;

/**
 * Label of a feed item's type, as the feed rows show it: type "1" is a business lead (商机, the
 * type GotoUtils.gotoNewsDetails opens as one), type "0" a post (新鲜事, the type ReleaseNewThings
 * publishes).
 */
public class FirstPageListType {

    public static String setText(String type) {
        if ("1".equals(type)) {
            return "商机";
        } else if ("0".equals(type)) {
            return "新鲜事";
        }
        return "";
    }
}
