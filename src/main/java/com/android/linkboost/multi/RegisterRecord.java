/*
 * Mutable record of one registration attempt, filled through setters; it has no getters, so
 * RegisterReporter's Gson call reads its fields by reflection when it serializes the record.
 */
package com.android.linkboost.multi;

/**
 * One registration attempt, kept by RegisterReporter.
 */
public class RegisterRecord {
    private int errorCode;
    /**
     * Wall-clock milliseconds; MpAccRegister sets it from System.currentTimeMillis().
     */
    private long time;
    private String message;
    private boolean success;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
