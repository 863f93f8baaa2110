/*
 * Wraps one message's details as plain beans: a code and msg beside a DataBean of six strings,
 * with no logic or parsing; every getter returns what was last set, or null if nothing was.
 */
package com.ixribex.accelerator.main.model;

/**
 * One message in full; templateCode "expire" carries equity and validity.
 */
public class MessageInfoResult {

    /**
     * Reads 0 when never set.
     */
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

    /**
     * A separate type from the DataBean in the other result classes despite the shared simple
     * name.
     */
    public static class DataBean {

        private String templateTitle;
        private String messageContent;
        /**
         * Kept as text; no date is parsed or checked, so any format the setter receives is
         * returned unchanged.
         */
        private String sendTimeStr;
        /**
         * Compared by callers, not here; equityTitle and validityDate are independent fields and
         * stay null unless set, whatever templateCode holds.
         */
        private String templateCode;
        private String equityTitle;
        private String validityDate;

        public String getTemplateTitle() {
            return templateTitle;
        }

        public void setTemplateTitle(String templateTitle) {
            this.templateTitle = templateTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public String getSendTimeStr() {
            return sendTimeStr;
        }

        public void setSendTimeStr(String sendTimeStr) {
            this.sendTimeStr = sendTimeStr;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public String getEquityTitle() {
            return equityTitle;
        }

        public void setEquityTitle(String equityTitle) {
            this.equityTitle = equityTitle;
        }

        public String getValidityDate() {
            return validityDate;
        }

        public void setValidityDate(String validityDate) {
            this.validityDate = validityDate;
        }
    }
}
