package com.evterio.news.model;

import java.util.List;

public class ShortVideoInfoModel {
    public String docid, thumbnail, contentType, author, source, authorThumbnail, userid, title, pushTime, isFollow, isPushUp, companyid;
    public int viewCount;
    public List<VideosBean> videos;
    public void setDocid(String v) { docid = v; }
    public void setThumbnail(String v) { thumbnail = v; }
    public void setContentType(String v) { contentType = v; }
    public void setAuthor(String v) { author = v; }
    public void setSource(String v) { source = v; }
    public void setAuthorThumbnail(String v) { authorThumbnail = v; }
    public void setUserid(String v) { userid = v; }
    public void setTitle(String v) { title = v; }
    public void setPushTime(String v) { pushTime = v; }
    public void setIsFollow(String v) { isFollow = v; }
    public void setIsPushUp(String v) { isPushUp = v; }
    public void setCompanyid(String v) { companyid = v; }
    public void setViewCount(int v) { viewCount = v; }
    public void setVideos(List<VideosBean> v) { videos = v; }

    public static class VideosBean {
        public String duration, describe, vh5url;
        public void setDuration(String v) { duration = v; }
        public void setDescribe(String v) { describe = v; }
        public void setVh5url(String v) { vh5url = v; }
    }
}
