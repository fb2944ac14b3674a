package com.evterio.news.model;

import java.util.List;

public class ArticleInfo {
    public String docid, title, srclink, contentType, pushTime, pushtime, author, source, thumbnail, src;
    public int viewCount, likeNum;
    public boolean scan;
    public List<Image> images;
    public String getDocid() { return docid; }
    public String getTitle() { return title; }
    public String getSrclink() { return srclink; }
    public String getContentType() { return contentType; }
    public String getPushTime() { return pushTime != null ? pushTime : pushtime; }
    public String getAuthor() { return author; }
    public String getSource() { return source; }
    public String getThumbnail() { return thumbnail; }
    public int getViewCount() { return viewCount; }
    public List<Image> getImages() { return images; }
    public void setSrc(String v) { src = v; }
    public void setScan(boolean v) { scan = v; }

    public static class Image {
        public String iurl, itype, describe;
        public String getIurl() { return iurl; }
        public String getItype() { return itype; }
    }
}
