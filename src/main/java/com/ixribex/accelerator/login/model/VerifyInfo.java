package com.ixribex.accelerator.login.model;

/**
 * Captcha picture address and the code to send back with the SMS request.
 */
public class VerifyInfo {

    private String url;
    private String verifyCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
