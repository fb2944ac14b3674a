/*
 * Plain holder for one post: its text, media lists, author details and like count. Fields are set
 * and read without any checks, so every reference field may be null and likeNum starts at 0.
 */
package com.evterio.base.business.model;

import java.util.List;

public class PostModel {
    private String postId;
    private String content;
    /**
     * The list is stored and returned as the same reference, so a caller changing it changes this
     * post too.
     */
    private List<String> images;
    private List<String> videos;
    /**
     * Kept as the raw string; nothing here parses or checks the time format.
     */
    private String ctime;
    private String remark;
    private String type;
    private String releasePortrait;
    private String userId;
    private String releaseName;
    /**
     * An int, so a missing count reads as 0 rather than null.
     */
    private int likeNum;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * No copy is made here either; pass a fresh list if the caller keeps mutating its own.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReleasePortrait() {
        return releasePortrait;
    }

    public void setReleasePortrait(String releasePortrait) {
        this.releasePortrait = releasePortrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
