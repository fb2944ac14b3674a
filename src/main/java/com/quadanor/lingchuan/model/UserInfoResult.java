/*
 * Response wrapper with a numeric code and a data bean that holds a single integer status.
 */
package com.quadanor.lingchuan.model;

public class UserInfoResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * code and status are both primitives, so absent values read as 0, not null.
     */
    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
