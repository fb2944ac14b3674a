package com.quadanor.lingchuan.model;

public class ConfigModel {
    private String color, baseMap;
    private boolean putGray;
    private NavigationBarBean navigationBar;
    private CommentBean comment;
    private WelcomeModel welcomePage;
    private LogoBean logo;
    private ShareBean share;

    public String getColor() { return color; }
    public void setColor(String v) { color = v; }
    public String getBaseMap() { return baseMap; }
    public void setBaseMap(String v) { baseMap = v; }
    public boolean isPutGray() { return putGray; }
    public void setPutGray(boolean v) { putGray = v; }
    public NavigationBarBean getNavigationBar() { return navigationBar; }
    public void setNavigationBar(NavigationBarBean v) { navigationBar = v; }
    public CommentBean getComment() { return comment; }
    public void setComment(CommentBean v) { comment = v; }
    public WelcomeModel getWelcomePage() { return welcomePage; }
    public void setWelcomePage(WelcomeModel v) { welcomePage = v; }
    public LogoBean getLogo() { return logo; }
    public void setLogo(LogoBean v) { logo = v; }
    public ShareBean getShare() { return share; }
    public void setShare(ShareBean v) { share = v; }

    public static class NavigationBarBean {
        private String color;

        public String getColor() { return color; }
        public void setColor(String v) { color = v; }
    }

    public static class CommentBean {
        private String state;

        public String getState() { return state; }
        public void setState(String v) { state = v; }
    }

    public static class LogoBean {
        private String show, imgUrl;

        public String getShow() { return show; }
        public void setShow(String v) { show = v; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String v) { imgUrl = v; }
    }

    public static class ShareBean {
        private String shareTitleSwitch, shareTitle, shareDescSwitch, shareDesc, shareUrlSwitch, shareUrl;

        public String getShareTitleSwitch() { return shareTitleSwitch; }
        public void setShareTitleSwitch(String v) { shareTitleSwitch = v; }
        public String getShareTitle() { return shareTitle; }
        public void setShareTitle(String v) { shareTitle = v; }
        public String getShareDescSwitch() { return shareDescSwitch; }
        public void setShareDescSwitch(String v) { shareDescSwitch = v; }
        public String getShareDesc() { return shareDesc; }
        public void setShareDesc(String v) { shareDesc = v; }
        public String getShareUrlSwitch() { return shareUrlSwitch; }
        public void setShareUrlSwitch(String v) { shareUrlSwitch = v; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String v) { shareUrl = v; }
    }
}
