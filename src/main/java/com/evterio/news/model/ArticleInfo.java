/*
 * Holds one article's fields as read from a reply, with a nested Image type for its image list. It
 * has plain getters and setters only, and nothing is checked or derived. src and scan can be set
 * but have no getter, so they cannot be read through this class.
 */
package com.evterio.news.model;

import java.util.List;

public class ArticleInfo {
    private String docid;
    private String title;
    private String srclink;
    private String contentType;
    private String pushTime;
    private String author;
    private String source;
    private String thumbnail;
    private String src;
    /**
     * This is a primitive int, so it reads 0 until set.
     */
    private int viewCount;
    /**
     * This defaults to false and is write-only here.
     */
    private boolean scan;
    /**
     * This stays null until set, so check it before iterating.
     */
    private List<Image> images;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * There is no matching getter, so a value set here is not readable through this class.
     */
    public void setSrc(String src) {
        this.src = src;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Each entry of images holds two strings, iurl and itype.
     */
    public static class Image {
        private String iurl;
        private String itype;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }
    }
}
