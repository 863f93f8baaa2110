/*
 * Wraps the home-page app list: a code and msg, then data as a list of DataBean categories. Each
 * category has a title and an areaLinkList of areaLinkBean entries, each carrying a name, an icon
 * address and a jumpUrl. Both nested classes are static, so they can be created without an outer
 * instance.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * App categories of the home page; jumpUrl of a link is the package to launch.
 */
public class AppListResult {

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

        private String title;
        /**
         * Stays null until set, so code iterating a category's links needs a null check.
         */
        private List<areaLinkBean> areaLinkList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<areaLinkBean> getAreaLinkList() {
            return areaLinkList;
        }

        public void setAreaLinkList(List<areaLinkBean> areaLinkList) {
            this.areaLinkList = areaLinkList;
        }
    }

    /**
     * The lower-case type name is the one DataBean's list refers to, so renaming it means changing
     * DataBean too.
     */
    public static class areaLinkBean {

        private String iconName;
        private String iconUrl;
        private String jumpUrl;

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
