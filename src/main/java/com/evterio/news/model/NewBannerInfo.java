package com.evterio.news.model;

public class NewBannerInfo {
    public String _id, thumbnail, src, srclink, title, docid, type, h5url, outerUrl, specialType, personName, personHead, personBiography, personDescription, remark;
    public String get_id() { return _id; }
    public String getThumbnail() { return thumbnail; }
    public String getSrc() { return src; }
    public String getSrclink() { return srclink; }
    public String getTitle() { return title; }
    public String getDocid() { return docid; }
    public String getType() { return type; }
    public String getH5url() { return h5url; }
    public String getOuterUrl() { return outerUrl; }
    public String getSpecialType() { return specialType; }
    public String getPersonName() { return personName; }
    public String getPersonHead() { return personHead; }
    public String getPersonBiography() { return personBiography; }
    public String getPersonDescription() { return personDescription; }
    public String getRemark() { return remark; }
}
