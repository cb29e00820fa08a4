package com.kk.dict.net.netbean;

/**
 * Every reply of the app's server: status 200 is success, message explains another status.
 */
public class CommonResp {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }
}
