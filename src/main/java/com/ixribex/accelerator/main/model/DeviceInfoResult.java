/*
 * Holds a response with an int code, a msg string and a DataBean of device fields, each read and
 * written through plain getters and setters with no checks or derived values.
 */
package com.ixribex.accelerator.main.model;

public class DeviceInfoResult {



    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so code that creates one directly needs an enclosing instance, as
     * in result.new DataBean().
     */
    public class DataBean {

        private String comboName;
        private String devId;
        private String deviceComboName;
        /**
         * Kept as an int, not a boolean; the getter and setter pass any value through unchanged,
         * and a field never set reads as 0.
         */
        private int isEffect;
        private String showName;
        private String wifiName;

        public int getIsEffect() {
            return isEffect;
        }

        public void setIsEffect(int isEffect) {
            this.isEffect = isEffect;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public String getDeviceComboName() {
            return deviceComboName;
        }

        public void setDeviceComboName(String deviceComboName) {
            this.deviceComboName = deviceComboName;
        }

        public String getComboName() {
            return comboName;
        }

        public void setComboName(String comboName) {
            this.comboName = comboName;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }
    }
}
