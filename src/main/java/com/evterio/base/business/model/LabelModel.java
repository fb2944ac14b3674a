/*
 * Plain holder for one label: an int business type plus name, URL and id strings.
 */
package com.evterio.base.business.model;

public class LabelModel {
    /**
     * Defaults to 0 when never set, while the string fields stay null instead.
     */
    private int business_type;
    private String labelName;
    private String labelUrl;
    private String labelId;

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }
}
