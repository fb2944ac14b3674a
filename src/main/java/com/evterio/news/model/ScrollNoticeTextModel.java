/*
 * Holds the text of a scrolling notice and the link that goes with it; Model carries one as
 * scrollNotice.
 */
package com.evterio.news.model;

public class ScrollNoticeTextModel {
    private String text;
    private String noticeLink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
