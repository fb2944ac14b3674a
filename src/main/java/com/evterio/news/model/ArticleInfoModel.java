package com.evterio.news.model;

import java.util.List;

public class ArticleInfoModel {
    public List<ArticleInfo> results;
    public List<ArticleInfo> getResults() { return results; }
}
