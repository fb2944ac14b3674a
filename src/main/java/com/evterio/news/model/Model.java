/*
 * One feed entry that can carry several kinds of payload: a media number, an article, an article
 * list, banners, notices, a scroll notice or a topic. These sit beside an int type, a source and a
 * module name. Nothing here checks which payloads are filled; each is an independent reference
 * that stays null until set. subModels holds further Model entries, so one root can carry a tree
 * of modules.
 */
package com.evterio.news.model;

import java.util.List;

public class Model {
    /**
     * An int code; nothing in this class ties its value to which payload fields are set.
     */
    private int type;
    private String src;
    private String moduleName;
    /**
     * Nested entries of the same class; null until set, so code that walks the tree must check
     * before iterating.
     */
    private List<Model> subModels;
    private MediaNumInfo mediaNumInfo;
    private ArticleInfo articleModel;
    private ArticlesListInfo articlesListInfo;
    private List<NewBannerInfo> bannerList;
    /**
     * Notices reuse ArticleInfo, the same type as articleModel, but held as a list.
     */
    private List<ArticleInfo> notices;
    private ScrollNoticeTextModel scrollNotice;
    private TopicInfoModel topicInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public ArticlesListInfo getArticlesListInfo() {
        return articlesListInfo;
    }

    public void setArticlesListInfo(ArticlesListInfo articlesListInfo) {
        this.articlesListInfo = articlesListInfo;
    }

    public List<NewBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<NewBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ArticleInfo> getNotices() {
        return notices;
    }

    public void setNotices(List<ArticleInfo> notices) {
        this.notices = notices;
    }

    public ScrollNoticeTextModel getScrollNotice() {
        return scrollNotice;
    }

    public void setScrollNotice(ScrollNoticeTextModel scrollNotice) {
        this.scrollNotice = scrollNotice;
    }

    public TopicInfoModel getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfoModel topicInfo) {
        this.topicInfo = topicInfo;
    }
}
