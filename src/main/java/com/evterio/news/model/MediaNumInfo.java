/*
 * Plain bean for a media number: id, display name, head image, follow flag and the company and
 * fans ids, all held as strings with getters and setters that do no checks.
 */
package com.evterio.news.model;

public class MediaNumInfo {
    private String _id;
    private String name;
    private String headImg;
    /**
     * A string, not a boolean, kept exactly as given; MediaNumberApi counts a follow reply as
     * followed only when its isFollow equals "yes".
     */
    private String isFollow;
    private String companyId;
    private String fansId;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }
}
