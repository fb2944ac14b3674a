/*
 * Picture-collection bean: document id, two time strings, title, thumbnail, author, company id and
 * an image count, plus a list of ImagesBean entries that each pair an image URL with its
 * description. utime, contentType and source have setters only, so they can be filled but not read
 * through this class.
 */
package com.evterio.news.model;

import java.util.List;

public class PicsCollectionInfo {
    private String docid;
    /**
     * utime and pushtime are both plain strings; nothing here parses or compares them.
     */
    private String utime;
    private String pushtime;
    private String title;
    private String thumbnail;
    private String contentType;
    private String author;
    private String source;
    private String companyid;
    /**
     * A separate int that is not kept equal to images.size(), so the two can differ.
     */
    private int imageCount;
    /**
     * Null until setImages is called; getImages returns the stored list itself.
     */
    private List<ImagesBean> images;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Static nested, so an entry can be created without an enclosing PicsCollectionInfo.
     */
    public static class ImagesBean {
        private String iurl;
        private String describe;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
