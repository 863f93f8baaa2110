/*
 * Holds one home-page response as plain beans with no logic: a code and msg at the top, then a
 * DataBean whose AreaBean groups four lists of entries. FbtBean and its empty subclass BannerBean
 * carry a link target, while GameBean and WelfareBean carry only a name and an icon. Every getter
 * returns the field as last set, so unset references read null and unset ints read 0.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * Home page areas and the mini program / mall links. platformType: 1 in-app page, 2 web, 3 mini program.
 */
public class HomeFragmentResult {

    /**
     * An int, so a response that never set it reads 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so a chain like getData().getArea() needs a null check at each
     * step.
     */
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
     * Static nested, so it is created without an outer instance; the other result classes declare
     * their own DataBean, so the simple name must be qualified, e.g. HomeFragmentResult.DataBean.
     */
    public static class DataBean {

        private AreaBean area;
        /**
         * These page-level mini program fields are separate from the per-entry miniUserName and
         * miniPath in FbtBean; setting one never fills the other.
         */
        private String miniAppId;
        private String miniPath;
        private String mallUrl;
        private String miniUserName;
        /**
         * An int rather than a boolean; nothing here maps its values, so callers compare the
         * number themselves.
         */
        private int vipFlag;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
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

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }
    }

    public static class AreaBean {

        /**
         * Each list is stored and returned by reference, not copied, so changing a returned list
         * changes this bean; a list never set reads null, not empty.
         */
        private List<BannerBean> banner;
        private List<FbtBean> fbt;
        private List<GameBean> game;
        private List<WelfareBean> welfare;

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * Takes List<BannerBean>; a List<FbtBean> does not fit even though BannerBean adds no
         * fields, because Java generic types are invariant.
         */
        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<FbtBean> getFbt() {
            return fbt;
        }

        public void setFbt(List<FbtBean> fbt) {
            this.fbt = fbt;
        }

        public List<GameBean> getGame() {
            return game;
        }

        public void setGame(List<GameBean> game) {
            this.game = game;
        }

        public List<WelfareBean> getWelfare() {
            return welfare;
        }

        public void setWelfare(List<WelfareBean> welfare) {
            this.welfare = welfare;
        }
    }

    /** The same link entry as FbtBean. */
    public static class BannerBean extends FbtBean {
    }

    /**
     * All link fields sit side by side and are set independently; which ones a caller should read
     * depends on platformType, which this class never inspects.
     */
    public static class FbtBean {

        private String iconName;
        private String iconUrl;
        private int platformType;
        private String androidPageCode;
        private String jumpUrl;
        private String miniUserName;
        private String miniPath;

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

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        public String getAndroidPageCode() {
            return androidPageCode;
        }

        public void setAndroidPageCode(String androidPageCode) {
            this.androidPageCode = androidPageCode;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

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
    }

    /** The same link entry as FbtBean. */
    public static class ProductsBean extends FbtBean {
    }

    /** The same link entry as FbtBean. */
    public static class SupportBrandBean extends FbtBean {
    }

    /**
     * Icon-only entry with no link or platformType; WelfareBean inherits exactly these two fields.
     */
    public static class GameBean {

        private String iconName;
        private String iconUrl;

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
    }

    /** The same icon entry as GameBean. */
    public static class WelfareBean extends GameBean {
    }
}
