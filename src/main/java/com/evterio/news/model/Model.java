package com.evterio.news.model;

import java.util.List;

public class Model {
    public int type;
    public String src, moduleName;
    public List<Model> subModels;
    public MediaNumInfo mediaNumInfo;
    public ArticleInfo articleModel;
    public ArticlesListInfo articlesListInfo;
    public List<NewBannerInfo> bannerList;
    public List<ArticleInfo> notices;
    public ScrollNoticeTextModel scrollNotice;
    public TopicInfoModel topicInfo;
    public String getModuleName() { return moduleName; }
    public List<Model> getSubModels() { return subModels; }
    public MediaNumInfo getMediaNumInfo() { return mediaNumInfo; }
    public ArticlesListInfo getArticlesListInfo() { return articlesListInfo; }
    public void setSrc(String v) { src = v; }
    public void setType(int v) { type = v; }
    public void setArticleModel(ArticleInfo v) { articleModel = v; }
    public void setArticlesListInfo(ArticlesListInfo v) { articlesListInfo = v; }
}
