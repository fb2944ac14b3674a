package com.evterio.news.model;

import java.util.List;

public class PicsCollectionInfo {
    public String docid, utime, pushtime, title, thumbnail, contentType, author, source, companyid;
    public int imageCount;
    public List<ImagesBean> images;
    public List<ImagesBean> getImages() { return images; }
    public String getDocid() { return docid; }
    public String getCompanyid() { return companyid; }
    public String getTitle() { return title; }
    public String getPushtime() { return pushtime; }
    public String getThumbnail() { return thumbnail; }
    public int getImageCount() { return imageCount; }
    public String getAuthor() { return author; }
    public void setDocid(String v) { docid = v; }
    public void setUtime(String v) { utime = v; }
    public void setPushtime(String v) { pushtime = v; }
    public void setTitle(String v) { title = v; }
    public void setThumbnail(String v) { thumbnail = v; }
    public void setImageCount(int v) { imageCount = v; }
    public void setContentType(String v) { contentType = v; }
    public void setAuthor(String v) { author = v; }
    public void setSource(String v) { source = v; }
    public void setCompanyid(String v) { companyid = v; }
    public void setImages(List<ImagesBean> v) { images = v; }

    public static class ImagesBean {
        public String iurl, describe;
        public String getIurl() { return iurl; }
        public String getDescribe() { return describe; }
        public void setIurl(String v) { iurl = v; }
        public void setDescribe(String v) { describe = v; }
    }
}
