package com.quadanor.lingchuan.model;

import java.util.ArrayList;

/**
 * Response wrapper pairing a numeric code with the list of bottom menu entries; data is null until
 * set.
 */
public class BottomMenusResult {
    private int code;
    private ArrayList<BottomMenuInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<BottomMenuInfo> getData() {
        return data;
    }

    public void setData(ArrayList<BottomMenuInfo> data) {
        this.data = data;
    }
}
