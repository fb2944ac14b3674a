/*
 * Names the response type whose result payload is an ArticlesListModel.
 */
package com.evterio.news.model;

public class TopicItemResult extends Result<ArticlesListModel> {
}
