/*
 * Holds the user-page response as plain beans: code and msg, a DataBean with page-level counts and
 * mini program and mall links, and a nested UserInfoBean with the profile. No member holds logic;
 * each getter returns what its setter last stored.
 */
package com.ixribex.accelerator.main.model;

/**
 * "My" page: profile, VIP state, links and the unread message count.
 */
public class UserInfoResult {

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
         * Null until set, so getData().getUserInfo().getNickname() needs a null check at both data
         * and userInfo.
         */
        private UserInfoBean userInfo;
        /**
         * Ints, not booleans: canGetVip and vipFlag both read 0 when unset, and nothing here gives
         * other values a meaning.
         */
        private int canGetVip;
        private String mallUrl;
        private String miniUserName;
        private String miniAppId;
        private String miniPath;
        /**
         * A plain count stored as given; nothing here ties it to the isRead values of
         * MessageSystemListResult records, so it changes only when setNotReadNum is called.
         */
        private int notReadNum;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getCanGetVip() {
            return canGetVip;
        }

        public void setCanGetVip(int canGetVip) {
            this.canGetVip = canGetVip;
        }

        public String getMallUrl() {
            return mallUrl;
        }

        public void setMallUrl(String mallUrl) {
            this.mallUrl = mallUrl;
        }

        public String getMiniUserName() {
            return miniUserName;
        }

        public void setMiniUserName(String miniUserName) {
            this.miniUserName = miniUserName;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public String getMiniPath() {
            return miniPath;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
        }

        public int getNotReadNum() {
            return notReadNum;
        }

        public void setNotReadNum(int notReadNum) {
            this.notReadNum = notReadNum;
        }
    }

    /**
     * Static nested and separate from DataBean, so the VIP state lives here while canGetVip sits
     * one level up in DataBean.
     */
    public static class UserInfoBean {

        private int vipFlag;
        /**
         * Text only; the end date is not parsed or compared with anything here.
         */
        private String vipEndDateStr;
        private String nickname;
        private String avatar;

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getVipEndDateStr() {
            return vipEndDateStr;
        }

        public void setVipEndDateStr(String vipEndDateStr) {
            this.vipEndDateStr = vipEndDateStr;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
