/*
 * Wraps a list of ArticleInfo in results; the list is null until it is set.
 */
package com.evterio.news.model;

import java.util.List;

public class ArticleInfoModel {
    private List<ArticleInfo> results;

    public List<ArticleInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticleInfo> results) {
        this.results = results;
    }
}
