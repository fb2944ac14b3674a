package com.evterio.news.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    private static String u(String name) {
        return OnAirConsts.SERVER_URL + "api/news/" + name;
    }

    public static String getTopicContent() { return u("getTopicContent"); }
    public static String getWordMarkContent() { return u("getWordMarkContent"); }
    public static String search() { return u("search"); }
    public static String querySpecialDocList() { return u("querySpecialDocList"); }
    public static String querySubSpecialDocList() { return u("querySubSpecialDocList"); }
    public static String queryReleaseContent() { return u("queryReleaseContent"); }
    public static String querySubscribeMenuColumn() { return u("querySubscribeMenuColumn"); }
    public static String getAllSubscribeColumn() { return u("getAllSubscribeColumn"); }
    public static String subscribeMenuColumn() { return u("subscribeMenuColumn"); }
    public static String queryColumnContent() { return u("queryColumnContent"); }
    public static String getArticleById() { return u("getArticleById"); }
    public static String likeArticle() { return u("likeArticle"); }
    public static String getLiveById() { return u("getLiveById"); }
    public static String getMediaNumberById() { return u("getMediaNumberById"); }
    public static String followMediaNumber() { return u("followMediaNumber"); }
    public static String cancelFollowMediaNumber() { return u("cancelFollowMediaNumber"); }
    public static String tvPlusQueryPage() { return u("tvPlusQueryPage"); }
}
