package com.evterio.base.business;

public class ImageSizeUtils {
    /** The server keeps one size per image, so every size code loads the URL as given. */
    public static String getLoadedImageSize(String url, int sizeCode) {
        return url == null ? "" : url;
    }
}
