/*
 * Wraps a single-label reply: code and the label in data. PostListFragment checks only data, not
 * code, before using it.
 */
package com.evterio.discovery.model;

public class LabelDetailResult {
    private int code;
    private LabelDetailModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LabelDetailModel getData() {
        return data;
    }

    public void setData(LabelDetailModel data) {
        this.data = data;
    }
}
