/*
 * Holds one entry of an article list: text fields, counters, and nested lists of ImagesBean and
 * VideosBean. It has only getters and setters, so no field is validated, converted or derived, and
 * every string and list stays null until set.
 */
package com.evterio.news.model;

import java.util.List;

public class ArticlesListInfo {
    private String docid;
    /**
     * utime and pushtime are plain strings, and no date format is parsed or enforced here.
     */
    private String utime;
    private String pushtime;
    private String title;
    private String thumbnail;
    private String author;
    private String source;
    private String contentType;
    private String companyid;
    private String authorThumbnail;
    private String userid;
    /**
     * isFollow and isPushUp are strings, not booleans, so compare them as text.
     */
    private String isFollow;
    private String isPushUp;
    /**
     * articleType and the counters below are primitive ints, so they read 0 when never set rather
     * than null.
     */
    private int articleType;
    /**
     * imageCount is stored on its own and is not kept in step with the size of images.
     */
    private int imageCount;
    private int viewCount;
    private int likeNum;
    /**
     * This is null until set, so check it before iterating; it is also separate from imageCount.
     */
    private List<ImagesBean> images;
    /**
     * This is null until set, so check it before reading any video.
     */
    private List<VideosBean> videos;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getUtime() {
        return utime;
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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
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

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Each image entry has two strings, iurl and describe, with no checks.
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

    /**
     * Each video entry holds duration, describe and vh5url as strings.
     */
    public static class VideosBean {
        /**
         * Kept as text, so any arithmetic or sorting on it needs parsing first.
         */
        private String duration;
        private String describe;
        private String vh5url;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getDescribe() {
            return describe;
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
