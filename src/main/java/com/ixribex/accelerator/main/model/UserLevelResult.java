/*
 * Holds a response with an int code, a msg string and a DataBean of flag, rate, speed-mode,
 * SDK-type and VIP end-time fields. Every field has a plain getter and setter, with no validation
 * or derived values.
 */
package com.ixribex.accelerator.main.model;

public class UserLevelResult {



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


        /**
         * The flag and mode fields are ints that keep whatever value was set; primitive fields
         * never set read as 0.
         */
        private int bindFlag;
        private int currentRate;
        private int speedMode;
        private String speedModeName;
        private int speedSdkType;
        /**
         * Kept as a String; nothing here parses or checks its format.
         */
        private String vipEndTime;
        private int vipFlag;

        public int getSpeedSdkType() {
            return speedSdkType;
        }

        public void setSpeedSdkType(int speedSdkType) {
            this.speedSdkType = speedSdkType;
        }

        public String getSpeedModeName() {
            return speedModeName;
        }

        public void setSpeedModeName(String speedModeName) {
            this.speedModeName = speedModeName;
        }

        public int getSpeedMode() {
            return speedMode;
        }

        public void setSpeedMode(int speedMode) {
            this.speedMode = speedMode;
        }

        public int getBindFlag() {
            return bindFlag;
        }

        public void setBindFlag(int bindFlag) {
            this.bindFlag = bindFlag;
        }

        public int getCurrentRate() {
            return currentRate;
        }

        public void setCurrentRate(int currentRate) {
            this.currentRate = currentRate;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag) {
            this.vipFlag = vipFlag;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }
    }
}
