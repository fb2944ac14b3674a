/*
 * Builds request and page URLs by appending fixed paths to OnAirConsts.SERVER_URL, so each one
 * depends on that base ending with a slash.
 */
package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

public class CommonApi {
    public static String queryFansById() {
        return OnAirConsts.SERVER_URL + "api/base/queryFansById";
    }

    public static String upload() {
        return OnAirConsts.SERVER_URL + "api/base/upload";
    }

    public static String login() {
        return OnAirConsts.SERVER_URL + "api/base/login";
    }

    /**
     * The result ends in "id=", so the caller appends the id; share does not alter it.
     */
    public static String getH5PersonTopicUrl(boolean share) {
        return OnAirConsts.SERVER_URL + "h5/personTopic?id=";
    }

    /**
     * true gives the topic page, false the special page.
     */
    public static String getH5TopicUrl(boolean isTopic) {
        return OnAirConsts.SERVER_URL + (isTopic ? "h5/topic?id=" : "h5/special?id=");
    }
}
