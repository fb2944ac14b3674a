package com.evterio.news.model;

public class MediaNumInfo {
    public String _id, name, headImg, isFollow, companyId, fansId;
    public String get_id() { return _id; }
    public String getCompanyId() { return companyId; }
    public String getFansId() { return fansId; }
    public String getIsFollow() { return isFollow; }
}
