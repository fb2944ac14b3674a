/*
 * Builds the news module's endpoint URLs: each public method returns the OnAirConsts server base,
 * then "api/news/", then the endpoint name. The string is built anew on every call.
 */
package com.evterio.news.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    /**
     * Plain concatenation that adds no slash, so the base must end with "/"; given such a base,
     * url("search") yields that base followed by "api/news/search".
     */
    private static String url(String name) {
        return OnAirConsts.SERVER_URL + "api/news/" + name;
    }

    /**
     * Each method's name matches the path segment it appends, so a new endpoint is one more line
     * of the same form.
     */
    public static String getTopicContent() { return url("getTopicContent"); }
    public static String getWordMarkContent() { return url("getWordMarkContent"); }
    public static String search() { return url("search"); }
    public static String querySpecialDocList() { return url("querySpecialDocList"); }
    public static String querySubSpecialDocList() { return url("querySubSpecialDocList"); }
    public static String queryReleaseContent() { return url("queryReleaseContent"); }
    public static String querySubscribeMenuColumn() { return url("querySubscribeMenuColumn"); }
    public static String getAllSubscribeColumn() { return url("getAllSubscribeColumn"); }
    public static String subscribeMenuColumn() { return url("subscribeMenuColumn"); }
    public static String queryColumnContent() { return url("queryColumnContent"); }
    public static String getArticleById() { return url("getArticleById"); }
    public static String likeArticle() { return url("likeArticle"); }
    public static String getLiveById() { return url("getLiveById"); }
    public static String getMediaNumberById() { return url("getMediaNumberById"); }
    public static String followMediaNumber() { return url("followMediaNumber"); }
    public static String cancelFollowMediaNumber() { return url("cancelFollowMediaNumber"); }
    public static String tvPlusQueryPage() { return url("tvPlusQueryPage"); }
}
