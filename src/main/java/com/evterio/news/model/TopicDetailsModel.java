package com.evterio.news.model;

/**
 * Result specialised to a TopicInfoModel payload, adding no members.
 */
public class TopicDetailsModel extends Result<TopicInfoModel> {
}
