package com.evterio.news.model;

import java.util.List;

public class TopicInfoModel {
    public String _id, name, remark, thumbnailUrl, userName, cuserId, outerUrl, personName, personHead, personBiography, personDescription;
    public List<SubSpecialBean> subSpecial;
    public String get_id() { return _id; }
    public String getName() { return name; }
    public String getRemark() { return remark; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getUserName() { return userName; }
    public String getCuserId() { return cuserId; }
    public String getOuterUrl() { return outerUrl; }
    public String getPersonName() { return personName; }
    public String getPersonHead() { return personHead; }
    public String getPersonBiography() { return personBiography; }
    public String getPersonDescription() { return personDescription; }
    public List<SubSpecialBean> getSubSpecial() { return subSpecial; }
}
