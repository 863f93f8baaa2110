/*
 * Wraps an APIService and gives one method per remote call. Each method passes its arguments to
 * the matching APIService method and returns that Observable with no operators added, so
 * scheduling, subscription and error handling are left to the caller. The only state is the
 * APIService given to the constructor, and every call shares it. Two methods fill in values the
 * caller does not pass: getLoginIn adds the device brand, and getAreaLinkList sends fixed
 * arguments.
 */
package com.ixribex.accelerator.dagger;

import android.os.Build;

import com.ixribex.accelerator.base.BaseResult;
import com.ixribex.accelerator.http.APIService;
import com.ixribex.accelerator.login.model.LoginResult;
import com.ixribex.accelerator.main.model.AppListResult;
import com.ixribex.accelerator.main.model.AppVersionResult;
import com.ixribex.accelerator.main.model.AuthDeviceResult;
import com.ixribex.accelerator.main.model.AvatarListResult;
import com.ixribex.accelerator.main.model.BindDeviceResult;
import com.ixribex.accelerator.main.model.ConfigListResult;
import com.ixribex.accelerator.main.model.DeviceInfoResult;
import com.ixribex.accelerator.main.model.DeviceListResult;
import com.ixribex.accelerator.main.model.HomeFragmentResult;
import com.ixribex.accelerator.main.model.MessageInfoResult;
import com.ixribex.accelerator.main.model.MessageSystemListResult;
import com.ixribex.accelerator.main.model.SpeedFragmentResult;
import com.ixribex.accelerator.main.model.UserInfoResult;
import com.ixribex.accelerator.main.model.UserLevelResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 数据管理
 */
public class DataManager {

    /**
     * Set once in the constructor and never reassigned. The constructor does not check it for
     * null, so a null service only shows up as a NullPointerException on the first request.
     */
    private final APIService apiService;

    public DataManager(APIService apiService) {
        this.apiService = apiService;
    }

    //================================接口访问=================================================================

    public Observable<BaseResult> getSmsCodeResult(String terminalId, String phone, String uuid, String messageCaptcha) {
        return apiService.getSmsCodeResult(terminalId, phone, uuid, messageCaptcha);
    }

    public Observable<LoginResult> getLoginIn(String terminalId, String phone, String captcha, String version, int type, int system) {
        // Build.BRAND, the device brand reported by the platform, is inserted as the fourth
        // argument, between captcha and version. Callers pass only the six parameters shown and
        // cannot override it.
        return apiService.getLoginIn(terminalId, phone, captcha, Build.BRAND, version, type, system);
    }

    public Observable<DeviceListResult> getDeviceList(String terminalId, String phone) {
        return apiService.getDeviceList(terminalId, phone);
    }

    public Observable<BindDeviceResult> bindDevice(String terminalId, String phone, String devId) {
        return apiService.bindDevice(terminalId, phone, devId);
    }

    public Observable<AuthDeviceResult> authDeviceResult(String terminalId, String phone, int speedMode, String version) {
        return apiService.authDeviceResult(terminalId, phone, speedMode, version);
    }

    public Observable<BaseResult> uploadDeviceState(String terminalId, String phone, int eventType) {
        return apiService.uploadDeviceState(terminalId, phone, eventType);
    }

    public Observable<BaseResult> uploadFlow(String terminalId, String phone, String upFlow, String downFlow, String mobileUpFlow, String mobileDownFlow, String wifiUpFlow, String wifiDownFlow) {
        // All eight values are Strings passed by position, so the compiler cannot catch a swapped
        // pair. Keep the order identical to the APIService signature: upFlow and downFlow first,
        // then the mobile pair, then the Wi-Fi pair.
        return apiService.uploadFlow(terminalId, phone, upFlow, downFlow, mobileUpFlow, mobileDownFlow, wifiUpFlow, wifiDownFlow);
    }

    /**
     * Unlike the other calls, uid comes first here and version is an int, while getLoginIn takes
     * version as a String.
     */
    public Observable<AppVersionResult> getAppVersion(String uid, String terminalId, int version, int terminalSys) {
        return apiService.getAppVersion(uid, terminalId, version, terminalSys);
    }

    public Observable<BaseResult> accountExit(String terminalId, String phone) {
        return apiService.accountExit(terminalId, phone);
    }

    public Observable<BaseResult> accountCancel(String terminalId, String phone) {
        return apiService.accountCancel(terminalId, phone);
    }

    public Observable<BaseResult> bindDeviceByPhone(String terminalId, String phone) {
        return apiService.bindDeviceByPhone(terminalId, phone);
    }

    public Observable<HomeFragmentResult> getHomeFragment(String terminalId, String phone, String uid, String pageCode) {
        return apiService.getHomeFragment(terminalId, phone, uid, pageCode);
    }

    public Observable<UserLevelResult> getUserLevel(String phone, String uid) {
        return apiService.getUserLevel(phone, uid);
    }

    /**
     * The argument order here is phone, uid, terminalId, pageCode, which differs from
     * getHomeFragment where terminalId comes first. getSpeed below uses the same order as this
     * method.
     */
    public Observable<UserInfoResult> getUserInfo(String phone, String uid, String terminalId, String pageCode) {
        return apiService.getUserInfo(phone, uid, terminalId, pageCode);
    }

    public Observable<SpeedFragmentResult> getSpeed(String phone, String uid, String terminalId, String pageCode) {
        return apiService.getSpeed(phone, uid, terminalId, pageCode);
    }

    /**
     * pageIndex and pageSize are forwarded as given, with no range check at this level.
     */
    public Observable<MessageSystemListResult> getSystemMessageListResult(int pageIndex, int pageSize, String userId) {
        return apiService.getSystemMessageListResult(pageIndex, pageSize, userId);
    }

    /**
     * The list reference is forwarded without checks, so an empty or null list is left for
     * APIService to handle.
     */
    public Observable<BaseResult> updateUserMessageStatus(List<String> listIds) {
        return apiService.updateUserMessageStatus(listIds);
    }

    public Observable<BaseResult> editNick(String nickName, String userId) {
        return apiService.editNick(nickName, userId);
    }

    public Observable<BaseResult> editAvatar(String avatar, String userId) {
        return apiService.editAvatar(avatar, userId);
    }

    /**
     * This call and the ones below it send no terminalId or phone.
     */
    public Observable<ConfigListResult> getBaseConfigList(String configCode) {
        return apiService.getBaseConfigList(configCode);
    }

    public Observable<DeviceInfoResult> getDeviceDetail(String devId) {
        return apiService.getDeviceDetail(devId);
    }

    public Observable<BaseResult> unBindDevice(String devId) {
        return apiService.unBindDevice(devId);
    }

    public Observable<AvatarListResult> getAvatarList(String configCode) {
        return apiService.getAvatarList(configCode);
    }

    public Observable<MessageInfoResult> getMessageInfo(String messageId) {
        return apiService.getMessageInfo(messageId);
    }

    public Observable<AppListResult> getAreaLinkList() {
        // Takes no arguments, and every caller gets a request built from the same four fixed
        // values. Other values need a different path to APIService.
        return apiService.getAreaLinkList("home", "display", "appIcon", 0);
    }


}
