/*
 * Result specialised to an ArticleInfoModel payload, adding no members.
 */
package com.evterio.news.model;

public class SearchResult extends Result<ArticleInfoModel> {
}
