/*
 * Short-video bean: document id, thumbnail, title, an author with thumbnail and user id, source,
 * company id, two flags and a view count, plus a list of VideosBean entries holding duration,
 * description and a video page URL. contentType, pushTime, isFollow, isPushUp and viewCount have
 * setters but no getters, as do duration and describe in VideosBean, so they can be filled but not
 * read through these classes.
 */
package com.evterio.news.model;

import java.util.List;

public class ShortVideoInfoModel {
    private String docid;
    private String thumbnail;
    private String contentType;
    private String author;
    private String source;
    private String authorThumbnail;
    private String userid;
    private String title;
    private String pushTime;
    /**
     * isFollow and isPushUp are strings, not booleans, and are stored exactly as given.
     */
    private String isFollow;
    private String isPushUp;
    private String companyid;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int viewCount;
    /**
     * Null until setVideos is called; getVideos returns the stored list itself, so changes made
     * through it reach this object.
     */
    private List<VideosBean> videos;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Static nested, so an entry does not need an enclosing ShortVideoInfoModel.
     */
    public static class VideosBean {
        private String duration;
        private String describe;
        /**
         * The only VideosBean field that has a getter.
         */
        private String vh5url;

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }
    }
}
