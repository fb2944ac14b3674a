/*
 * Holds a label read by id: its name, which PostListFragment uses as a title, plus an outer web
 * address and its status.
 */
package com.evterio.discovery.model;

/** A label by id; outerStatus "1" means its outer web page is online. */
public class LabelDetailModel {
    private String labelName;
    private String outerUrl;
    /**
     * This is a string, so compare it with a string value rather than a number.
     */
    private String outerStatus;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getOuterStatus() {
        return outerStatus;
    }

    public void setOuterStatus(String outerStatus) {
        this.outerStatus = outerStatus;
    }
}
