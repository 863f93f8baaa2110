/*
 * Device list reply in three levels. data holds list, the bound Device entries, and area, whose
 * display holds products and supportBrand lists typed with HomeFragmentResult's nested beans.
 * Device stores a name, a picture url, isEffect, devId and the boolean speedUping. AreaBean and
 * DisplayBean only mirror that nesting, so reaching the products means
 * data.getArea().getDisplay().getProducts(), and any step on that path can be null.
 */
package com.ixribex.accelerator.main.model;

import java.util.List;

/**
 * The user's bound devices plus the products and brands shown above them.
 */
public class DeviceListResult {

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

        private List<Device> list;
        private AreaBean area;

        public List<Device> getList() {
            return list;
        }

        public void setList(List<Device> list) {
            this.list = list;
        }

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }
    }

    public static class Device {

        private String showName;
        private String url;
        /**
         * An int that is 0 when unset; nothing here limits it to particular values.
         */
        private int isEffect;
        private String devId;
        /**
         * A boolean that is false by default; its getter is named isSpeedUping, the bean form for
         * a boolean accessor.
         */
        private boolean speedUping;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsEffect() {
            return isEffect;
        }

        public void setIsEffect(int isEffect) {
            this.isEffect = isEffect;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public boolean isSpeedUping() {
            return speedUping;
        }

        public void setSpeedUping(boolean speedUping) {
            this.speedUping = speedUping;
        }
    }

    public static class AreaBean {

        /**
         * The only field of AreaBean; it stays null unless set.
         */
        private DisplayBean display;

        public DisplayBean getDisplay() {
            return display;
        }

        public void setDisplay(DisplayBean display) {
            this.display = display;
        }
    }

    public static class DisplayBean {

        /**
         * Reuses HomeFragmentResult's nested types, so a change to those beans changes this
         * reply's shape too.
         */
        private List<HomeFragmentResult.ProductsBean> products;
        private List<HomeFragmentResult.SupportBrandBean> supportBrand;

        public List<HomeFragmentResult.ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<HomeFragmentResult.ProductsBean> products) {
            this.products = products;
        }

        public List<HomeFragmentResult.SupportBrandBean> getSupportBrand() {
            return supportBrand;
        }

        public void setSupportBrand(List<HomeFragmentResult.SupportBrandBean> supportBrand) {
            this.supportBrand = supportBrand;
        }
    }
}
