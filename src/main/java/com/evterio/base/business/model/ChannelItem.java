/*
 * Plain holder for one channel: page id, name, type and mode strings, all null until set.
 * RippleApi keeps a list of these as its moved list.
 */
package com.evterio.base.business.model;

public class ChannelItem {
    private String pageId;
    private String name;
    private String type;
    private String mode;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
