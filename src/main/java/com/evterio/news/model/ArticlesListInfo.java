package com.evterio.news.model;

import java.util.List;

public class ArticlesListInfo {
    public String docid, utime, pushtime, title, thumbnail, author, source, contentType, companyid, authorThumbnail, userid, isFollow, isPushUp;
    public int articleType, imageCount, viewCount, likeNum;
    public List<ImagesBean> images;
    public List<VideosBean> videos;
    public String getDocid() { return docid; }
    public String getUtime() { return utime; }
    public String getPushtime() { return pushtime; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public String getAuthor() { return author; }
    public String getSource() { return source; }
    public String getContentType() { return contentType; }
    public String getCompanyid() { return companyid; }
    public String getAuthorThumbnail() { return authorThumbnail; }
    public String getUserid() { return userid; }
    public String getIsFollow() { return isFollow; }
    public String getIsPushUp() { return isPushUp; }
    public int getArticleType() { return articleType; }
    public int getImageCount() { return imageCount; }
    public int getViewCount() { return viewCount; }
    public List<ImagesBean> getImages() { return images; }
    public List<VideosBean> getVideos() { return videos; }
    public void setIsFollow(String v) { isFollow = v; }
    public void setIsPushUp(String v) { isPushUp = v; }
    public void setLikeNum(int v) { likeNum = v; }

    public static class ImagesBean {
        public String iurl, describe;
        public String getIurl() { return iurl; }
        public String getDescribe() { return describe; }
    }

    public static class VideosBean {
        public String duration, describe, vh5url;
        public String getDuration() { return duration; }
        public String getDescribe() { return describe; }
        public String getVh5url() { return vh5url; }
    }
}
