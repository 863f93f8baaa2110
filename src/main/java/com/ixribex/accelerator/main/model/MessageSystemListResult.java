/*
 * Carries one page of message records as plain beans: a code and msg, then a DataBean holding a
 * list of RecordsListBean entries, with no logic in any of them.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageSystemListResult {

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

        /**
         * Stored and returned by reference, not copied; reads null, not an empty list, if never
         * set, so an empty page and a missing list need different checks.
         */
        private List<RecordsListBean> records;

        public List<RecordsListBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsListBean> records) {
            this.records = records;
        }
    }

    public static class RecordsListBean {

        /**
         * A String, so ids are compared with equals, not ==.
         */
        private String id;
        private String templateTitle;
        /**
         * Display text only; no time is parsed, so records are not ordered by it here.
         */
        private String sendTimeStr;
        private String messageContent;
        private String iconUrl;
        /**
         * An int, not a boolean; it reads 0 when unset, and this class gives no value a meaning.
         */
        private int isRead;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTemplateTitle() {
            return templateTitle;
        }

        public void setTemplateTitle(String templateTitle) {
            this.templateTitle = templateTitle;
        }

        public String getSendTimeStr() {
            return sendTimeStr;
        }

        public void setSendTimeStr(String sendTimeStr) {
            this.sendTimeStr = sendTimeStr;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
