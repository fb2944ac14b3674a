/*
 * Bean for the app's appearance and feature settings: a color, a base map, a gray flag, and nested
 * groups for the navigation bar, comments, welcome page, logo and sharing. It only stores values;
 * nothing here reads or interprets them. Most switches are strings rather than booleans, so
 * callers must compare their text. putGray alone is a primitive boolean.
 */
package com.quadanor.lingchuan.model;

public class ConfigModel {
    /**
     * Kept as the raw text received; no color parsing happens here.
     */
    private String color;
    private String baseMap;
    /**
     * Primitive, so a missing value reads as false rather than null.
     */
    private boolean putGray;
    private NavigationBarBean navigationBar;
    private CommentBean comment;
    /**
     * Reuses the standalone WelcomeModel instead of a nested bean.
     */
    private WelcomeModel welcomePage;
    private LogoBean logo;
    private ShareBean share;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public boolean isPutGray() {
        return putGray;
    }

    public void setPutGray(boolean putGray) {
        this.putGray = putGray;
    }

    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public WelcomeModel getWelcomePage() {
        return welcomePage;
    }

    public void setWelcomePage(WelcomeModel welcomePage) {
        this.welcomePage = welcomePage;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Holds its own color, separate from the top-level color field.
     */
    public static class NavigationBarBean {
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Comment settings consist of a single state string.
     */
    public static class CommentBean {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * show is a string switch kept beside the image URL; it is not a boolean.
     */
    public static class LogoBean {
        private String show;
        private String imgUrl;

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Each share value comes paired with its own switch string: one pair for the title, one for
     * the description and one for the URL.
     */
    public static class ShareBean {
        private String shareTitleSwitch;
        private String shareTitle;
        private String shareDescSwitch;
        private String shareDesc;
        private String shareUrlSwitch;
        private String shareUrl;

        public String getShareTitleSwitch() {
            return shareTitleSwitch;
        }

        public void setShareTitleSwitch(String shareTitleSwitch) {
            this.shareTitleSwitch = shareTitleSwitch;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDescSwitch() {
            return shareDescSwitch;
        }

        public void setShareDescSwitch(String shareDescSwitch) {
            this.shareDescSwitch = shareDescSwitch;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareUrlSwitch() {
            return shareUrlSwitch;
        }

        public void setShareUrlSwitch(String shareUrlSwitch) {
            this.shareUrlSwitch = shareUrlSwitch;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
