/*
 * Topic bean: id, name, remark, thumbnail URL, userName and cuserId, an outer URL, a person block
 * of name, head, biography and description, and a list of SubSpecialBean sub-topics. Fields are
 * plain strings or that list, with getters and setters that do no checks. TopicDetailsModel
 * carries one as its data, and Model holds one as topicInfo.
 */
package com.evterio.news.model;

import java.util.List;

public class TopicInfoModel {
    private String _id;
    private String name;
    private String remark;
    private String thumbnailUrl;
    private String userName;
    private String cuserId;
    private String outerUrl;
    /**
     * These four person fields mirror the person fields on NewBannerInfo.
     */
    private String personName;
    private String personHead;
    private String personBiography;
    private String personDescription;
    /**
     * Null until setSubSpecial is called, and the getter returns the stored list itself; entries
     * whose total is true sit in the same list as the others.
     */
    private List<SubSpecialBean> subSpecial;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonHead() {
        return personHead;
    }

    public void setPersonHead(String personHead) {
        this.personHead = personHead;
    }

    public String getPersonBiography() {
        return personBiography;
    }

    public void setPersonBiography(String personBiography) {
        this.personBiography = personBiography;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    public List<SubSpecialBean> getSubSpecial() {
        return subSpecial;
    }

    public void setSubSpecial(List<SubSpecialBean> subSpecial) {
        this.subSpecial = subSpecial;
    }
}
