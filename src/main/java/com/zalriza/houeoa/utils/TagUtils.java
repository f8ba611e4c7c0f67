/*
 * Builds a javascript: URL that stores the loaded address on the page's root element.
 */
package com.zalriza.houeoa.utils;

/**
 * Script that WebActivity runs after each page has finished loading.
 * It tags the page's root element with the address
 * the app loaded, so the page's own scripts can tell they run inside the app.
 */
public class TagUtils {

    public static String getJs(String url) {
        // Backslashes are escaped before quotes, so the backslash added for a quote is not
        // doubled. For example, O'Neil becomes O\'Neil inside the single-quoted literal. A null
        // url stores an empty attribute.
        String safeUrl = url == null ? "" : url.replace("\\", "\\\\").replace("'", "\\'");
        return "javascript:(function(){document.documentElement.setAttribute('data-app-url','" + safeUrl + "');})()";
    }
}
