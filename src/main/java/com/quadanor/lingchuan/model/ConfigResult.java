package com.quadanor.lingchuan.model;

public class ConfigResult {
    private int code;
    private String message;
    private ConfigModel data;

    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
    public ConfigModel getData() { return data; }
    public void setData(ConfigModel v) { data = v; }
}
