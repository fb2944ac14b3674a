/*
 * Plain holder for one user post: document id, author head image and id, text, creation time, like
 * count and author name, filled through setters with no checks.
 */
package com.evterio.base.business.model;

public class UgcModel {
    private String docid;
    private String ugc_headimgurl;
    /**
     * Stays 0 until set, so a missing count shows as zero likes.
     */
    private int likeNum;
    /**
     * Raw string; no parsing or format check happens here.
     */
    private String ctime;
    private String ugc_userId;
    private String srcontent;
    private String releaseName;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setUgc_headimgurl(String ugc_headimgurl) {
        this.ugc_headimgurl = ugc_headimgurl;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setUgc_userId(String ugc_userId) {
        this.ugc_userId = ugc_userId;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }
}
