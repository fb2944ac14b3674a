/*
 * Case-insensitive .gif check on the part before the first '?': "x.GIF?w=1" is true.
 */
package com.evterio.base.utils;

public class UrlUtils {
    public static boolean isGif(String url) {
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }
}
