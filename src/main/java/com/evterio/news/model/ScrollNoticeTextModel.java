package com.evterio.news.model;

public class ScrollNoticeTextModel {
    public String text, noticeLink;
    public String getText() { return text; }
    public String getNoticeLink() { return noticeLink; }
}
