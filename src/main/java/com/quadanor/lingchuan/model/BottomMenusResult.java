package com.quadanor.lingchuan.model;

import java.util.ArrayList;

public class BottomMenusResult {
    private int code;
    private String message;
    private ArrayList<BottomMenuInfo> data;

    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public ArrayList<BottomMenuInfo> getData() { return data; }
    public void setData(ArrayList<BottomMenuInfo> v) { data = v; }
}
