package com.evterio.news.model;

public class SubSpecialBean {
    public String subId, subName;
    public boolean total;
    public String getSubId() { return subId; }
    public String getSubName() { return subName; }
    public boolean isTotal() { return total; }
    public void setSubId(String v) { subId = v; }
    public void setSubName(String v) { subName = v; }
    public void setTotal(boolean v) { total = v; }
}
