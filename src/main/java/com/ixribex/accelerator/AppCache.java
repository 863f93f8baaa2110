/*
 * Holds app-wide values in a single instance that is created when the class loads, so getInstance
 * never returns null, and the private constructor keeps other code from making more. Each value is
 * a public field with a plain getter and setter, so callers can read or write it either way. Every
 * field keeps its Java default of zero or null until something sets it.
 */
package com.ixribex.accelerator;

import java.io.Serializable;

public class AppCache implements Serializable{

    private static AppCache instance = new AppCache();
    private AppCache(){}

    public static AppCache getInstance(){
        return instance;
    }

    /**
     * 会员身份
     */
    public int vipFlag;
    public int getVipFlag() {
        return vipFlag;
    }
    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * 商城地址
     */
    public String mallUrl;
    public String getMallUrl() {
        return mallUrl;
    }
    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    /**
     * 跳转小程序的原始ID
     */
    public String miniUserName;
    public String getMiniUserName() {
        return miniUserName;
    }
    public void setMiniUserName(String miniUserName) {
        this.miniUserName = miniUserName;
    }

    /**
     * 跳转小程序AppId
     */
    public String miniAppId;
    public String getMiniAppId() {
        return miniAppId;
    }
    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    /**
     * 跳转小程序路径及参
     */
    public String miniPath;
    public String getMiniPath() {
        return miniPath;
    }
    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

}
