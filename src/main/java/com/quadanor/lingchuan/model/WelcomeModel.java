/*
 * Bean for the welcome page settings: a display switch, a display duration, and a list of images
 * that each carry a link.
 */
package com.quadanor.lingchuan.model;

import java.util.List;

public class WelcomeModel {
    /** "1" shows the remote image; displayTime is in seconds. */
    private String show;
    /**
     * Held as a string, so callers must parse it to a number before timing anything.
     */
    private String displayTime;
    private List<ImgsBean> imgs;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /**
     * Each entry pairs an image URL with the link it leads to.
     */
    public static class ImgsBean {
        private String imgUrl;
        private String link;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
