package com.android.linkboost.multi.exception;

/**
 * Checked error of the client API; code is an MpAccErrorCode value.
 */
public class MpAccSDKException extends Exception {
    private final int code;

    public MpAccSDKException(int code, String message) {
        super(message + " (" + code + ")");
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
