/*
 * Holds one speed-page response as plain beans: code and msg at the top, a DataBean with an
 * AreaBean, and inside it two lists, VipJumpBean link targets and PrivilegeBean icons. No member
 * computes anything; each getter returns the value last set.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * Speed page areas: VIP jump targets and the privilege icons.
 */
public class SpeedFragmentResult {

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

        private AreaBean area;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }
    }

    /**
     * Both lists are kept by reference and read null when never set, so iterate only after a null
     * check.
     */
    public static class AreaBean {

        private List<VipJumpBean> vipJump;
        private List<PrivilegeBean> privilege;

        public List<VipJumpBean> getVipJump() {
            return vipJump;
        }

        public void setVipJump(List<VipJumpBean> vipJump) {
            this.vipJump = vipJump;
        }

        public List<PrivilegeBean> getPrivilege() {
            return privilege;
        }

        public void setPrivilege(List<PrivilegeBean> privilege) {
            this.privilege = privilege;
        }
    }

    /**
     * Has four of the link fields of HomeFragmentResult.FbtBean but does not extend it, so neither
     * type can stand in for the other.
     */
    public static class VipJumpBean {

        private String miniUserName;
        private String miniPath;
        /**
         * Stored unchecked; reads 0 when unset.
         */
        private int platformType;
        private String jumpUrl;

        public String getMiniUserName() {
            return miniUserName;
        }

        public void setMiniUserName(String miniUserName) {
            this.miniUserName = miniUserName;
        }

        public String getMiniPath() {
            return miniPath;
        }

        public void setMiniPath(String miniPath) {
            this.miniPath = miniPath;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Only an icon address, with no name or link.
     */
    public static class PrivilegeBean {

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
