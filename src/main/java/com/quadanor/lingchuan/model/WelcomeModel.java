package com.quadanor.lingchuan.model;

import java.util.List;

public class WelcomeModel {
    /** "1" shows the remote image; displayTime is in seconds. */
    private String show, displayTime;
    private List<ImgsBean> imgs;

    public String getShow() { return show; }
    public void setShow(String v) { show = v; }
    public String getDisplayTime() { return displayTime; }
    public void setDisplayTime(String v) { displayTime = v; }
    public List<ImgsBean> getImgs() { return imgs; }
    public void setImgs(List<ImgsBean> v) { imgs = v; }

    public static class ImgsBean {
        private String imgUrl, link;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String v) { imgUrl = v; }
        public String getLink() { return link; }
        public void setLink(String v) { link = v; }
    }
}
