package com.evterio.news.model;

import java.util.List;

public class ArticlesListModel {
    public List<ArticlesListInfo> results;
    public List<ArticlesListInfo> getResults() { return results; }
}
