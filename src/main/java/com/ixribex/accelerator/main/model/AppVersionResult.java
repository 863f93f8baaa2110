/*
 * Version-check reply: code and msg, plus data with the download url, the forceUpdate flag,
 * versionName and desc. The class only stores these values. Fields left unset keep their defaults,
 * null for the strings and 0 for forceUpdate, so a missing flag reads the same as 0.
 */
package com.ixribex.accelerator.main.model;

/**
 * Version check reply; an empty url means no update.
 */
public class AppVersionResult {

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

        private String url;
        /**
         * An int rather than a boolean; it holds whatever number is set, and nothing here limits
         * it to 0 or 1.
         */
        private int forceUpdate;
        private String versionName;
        private String desc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
