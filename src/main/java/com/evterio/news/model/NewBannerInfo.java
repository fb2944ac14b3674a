/*
 * Plain bean for one banner entry: id, thumbnail, title and doc id, several link fields (src,
 * srclink, h5url, outerUrl), a type and special type, and a person block of name, head, biography
 * and description. Every field is a string, with a getter and setter that do no checks, and Model
 * holds a list of these as bannerList.
 */
package com.evterio.news.model;

public class NewBannerInfo {
    private String _id;
    private String thumbnail;
    /**
     * src and srclink are separate strings; nothing here derives one from the other.
     */
    private String src;
    private String srclink;
    private String title;
    private String docid;
    /**
     * A string here, unlike Model's int type, so compare it as text.
     */
    private String type;
    private String h5url;
    private String outerUrl;
    private String specialType;
    /**
     * These four person fields match the person fields of TopicInfoModel one for one, so a banner
     * can carry the same person block.
     */
    private String personName;
    private String personHead;
    private String personBiography;
    private String personDescription;
    /**
     * Free text, a field TopicInfoModel also has.
     */
    private String remark;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
