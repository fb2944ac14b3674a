package com.evterio.base.utils;

public class UtilsTools {

    /** Value after key (e.g. "docid=") up to the next '&', or "" when the key is absent. */
    public static String decodeUrlInfo(String url, String key) {
        int i = url == null ? -1 : url.indexOf(key);
        if (i < 0) {
            return "";
        }
        String v = url.substring(i + key.length());
        int end = v.indexOf('&');
        return end < 0 ? v : v.substring(0, end);
    }

    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
    }
}
