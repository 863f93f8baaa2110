/*
 * A bind reply carries only a status code and message; there is no data to read.
 */
package com.ixribex.accelerator.main.model;

/**
 * Reply to a device bind request.
 */
public class BindDeviceResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
