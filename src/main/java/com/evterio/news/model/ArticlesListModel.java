/*
 * Wraps a results list of ArticlesListInfo entries; TopicItemResult uses this class as its data
 * payload.
 */
package com.evterio.news.model;

import java.util.List;

public class ArticlesListModel {
    private List<ArticlesListInfo> results;

    public List<ArticlesListInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticlesListInfo> results) {
        this.results = results;
    }
}
