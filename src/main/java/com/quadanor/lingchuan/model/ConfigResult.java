package com.quadanor.lingchuan.model;

/**
 * Response wrapper holding a numeric code and the ConfigModel payload, which is null until set.
 */
public class ConfigResult {
    private int code;
    private ConfigModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ConfigModel getData() {
        return data;
    }

    public void setData(ConfigModel data) {
        this.data = data;
    }
}
