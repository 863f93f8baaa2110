/*
 * Reply to a device authorisation request: code and msg, with data holding two ints, canUse and
 * nextRptTime.
 */
package com.ixribex.accelerator.main.model;

/**
 * Acceleration grant: canUse 1 allows it, nextRptTime is the report interval in seconds.
 */
public class AuthDeviceResult {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int canUse;
        /**
         * Both ints default to 0 when unset. For canUse that reads as not allowed, and for
         * nextRptTime as a zero interval, so anything scheduling reports from it has to handle 0.
         */
        private int nextRptTime;

        public int getCanUse() {
            return canUse;
        }

        public void setCanUse(int canUse) {
            this.canUse = canUse;
        }

        public int getNextRptTime() {
            return nextRptTime;
        }

        public void setNextRptTime(int nextRptTime) {
            this.nextRptTime = nextRptTime;
        }
    }
}
