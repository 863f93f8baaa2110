/*
 * Avatar list reply: code, msg and data as a list of DataBean, each holding one picture url. data
 * is null, not empty, when it is not set.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * Default avatars to choose from.
 */
public class AvatarListResult {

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

        /**
         * The only field of an entry; an entry without it keeps a null url.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
