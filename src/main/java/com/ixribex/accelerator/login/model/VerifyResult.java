/*
 * Status code and msg of the captcha reply, with data holding the picture url and verifyCode; data
 * stays null when it is not set.
 */
package com.ixribex.accelerator.login.model;

/**
 * Picture captcha reply for one uuid.
 */
public class VerifyResult {

    private int code;
    private String msg;
    private VerifyInfo data;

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

    public VerifyInfo getData() {
        return data;
    }

    public void setData(VerifyInfo data) {
        this.data = data;
    }
}
