/*
 * One sub-topic entry of a TopicInfoModel: an id, a name and a total flag, which is a primitive
 * boolean and so reads false until set.
 */
package com.evterio.news.model;

public class SubSpecialBean {
    private String subId;
    private String subName;
    private boolean total;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isTotal() {
        return total;
    }

    public void setTotal(boolean total) {
        this.total = total;
    }
}
