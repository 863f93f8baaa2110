/*
 * Generic list reply for one configuration type: code, msg and data as a list of DataBean entries.
 * Each entry carries configValue, the int secondValue, two address strings (url and urlPick) and
 * remarks. The class gives them no meaning and checks nothing.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * Entries of one base configuration list (e.g. the acceleration scenes).
 */
public class ConfigListResult {

    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String configValue;
        /**
         * The only numeric field of an entry; it is 0 when unset, which cannot be told apart from
         * a real 0.
         */
        private int secondValue;
        private String url;
        /**
         * A second address kept beside url; the two are stored separately, and either may be null.
         */
        private String urlPick;
        private String remarks;

        public String getConfigValue() {
            return configValue;
        }

        public void setConfigValue(String configValue) {
            this.configValue = configValue;
        }

        public int getSecondValue() {
            return secondValue;
        }

        public void setSecondValue(int secondValue) {
            this.secondValue = secondValue;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlPick() {
            return urlPick;
        }

        public void setUrlPick(String urlPick) {
            this.urlPick = urlPick;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
