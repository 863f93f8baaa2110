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
     * All calls go straight to this service. No method here adds threading, caching or error
     * handling, so callers must choose schedulers and handle failures on the returned Observable.
     */
    private final APIService apiService;

    /**
     * The service is supplied by the caller and held for the object's whole life; it is never
     * swapped.
     */
    public DataManager(APIService apiService) {
        this.apiService = apiService;
    }

    //================================接口访问=================================================================

    public Observable<BaseResult> getSmsCodeResult(String phone, String areaCode, String type, String verifyCodeId) {
        return apiService.getSmsCodeResult(phone, areaCode, type, verifyCodeId);
    }

    public Observable<LoginResult> getLoginIn(String area, String account, String password, String smsCode, int loginFlag, int app) {
        // The device brand is read from Build.BRAND here, so callers never pass it.
        return apiService.getLoginIn(area, account, password, Build.BRAND, smsCode, loginFlag, app);
    }

    public Observable<DeviceListResult> getDeviceList(String userId, String sessionId) {
        return apiService.getDeviceList(userId, sessionId);
    }

    public Observable<BindDeviceResult> bindDevice(String userId, String sessionId, String deviceId) {
        return apiService.bindDevice(userId, sessionId, deviceId);
    }

    /**
     * The previous account is given as an int id plus its session, after the current user's id and
     * session. All are passed by position, so swapping them still compiles.
     */
    public Observable<AuthDeviceResult> authDeviceResult(String userId, String sessionId, int old_user_id, String old_sessionId) {
        return apiService.authDeviceResult(userId, sessionId, old_user_id, old_sessionId);
    }

    public Observable<BaseResult> uploadDeviceState(String userId, String sessionId, int state) {
        return apiService.uploadDeviceState(userId, sessionId, state);
    }

    /**
     * The six flow values are passed by position as strings. Swapping two of them changes what is
     * sent without any compile error.
     */
    public Observable<BaseResult> uploadFlow(String userId, String sessionId, String flow1, String flow2, String flow3, String flow4, String flow5, String flow6) {
        return apiService.uploadFlow(userId, sessionId, flow1, flow2, flow3, flow4, flow5, flow6);
    }

    public Observable<AppVersionResult> getAppVersion(String userId, String sessionId, int vpn, int platform) {
        return apiService.getAppVersion(userId, sessionId, vpn, platform);
    }

    public Observable<BaseResult> accountExit(String userId, String sessionId) {
        return apiService.accountExit(userId, sessionId);
    }

    public Observable<BaseResult> accountCancel(String userId, String sessionId) {
        return apiService.accountCancel(userId, sessionId);
    }

    public Observable<BaseResult> bindDeviceByPhone(String userId, String phone) {
        return apiService.bindDeviceByPhone(userId, phone);
    }

    public Observable<HomeFragmentResult> getHomeFragment(String userId, String sessionId, String deviceId, String vpn) {
        return apiService.getHomeFragment(userId, sessionId, deviceId, vpn);
    }

    public Observable<UserLevelResult> getUserLevel(String userId, String sessionId) {
        return apiService.getUserLevel(userId, sessionId);
    }

    public Observable<UserInfoResult> getUserInfo(String userId, String sessionId, String deviceId, String vpn) {
        return apiService.getUserInfo(userId, sessionId, deviceId, vpn);
    }

    public Observable<SpeedFragmentResult> getSpeed(String userId, String sessionId, String deviceId, String vpn) {
        return apiService.getSpeed(userId, sessionId, deviceId, vpn);
    }

    /**
     * Unlike most calls here, the user id is an int and the session id comes last.
     */
    public Observable<MessageSystemListResult> getSystemMessageListResult(int user_id, int counts, String sessionId) {
        return apiService.getSystemMessageListResult(user_id, counts, sessionId);
    }

    /**
     * The id list is forwarded unchanged; nothing here checks for an empty list, nulls or
     * duplicates.
     */
    public Observable<BaseResult> updateUserMessageStatus(List<String> listIds) {
        return apiService.updateUserMessageStatus(listIds);
    }

    public Observable<BaseResult> editNick(String userId, String nick) {
        return apiService.editNick(userId, nick);
    }

    public Observable<BaseResult> editAvatar(String userId, String avatar) {
        return apiService.editAvatar(userId, avatar);
    }

    /**
     * This call and the ones below it send only the user id, with no session id.
     */
    public Observable<ConfigListResult> getBaseConfigList(String userId) {
        return apiService.getBaseConfigList(userId);
    }

    public Observable<DeviceInfoResult> getDeviceDetail(String userId) {
        return apiService.getDeviceDetail(userId);
    }

    public Observable<BaseResult> unBindDevice(String userId) {
        return apiService.unBindDevice(userId);
    }

    public Observable<AvatarListResult> getAvatarList(String userId) {
        return apiService.getAvatarList(userId);
    }

    public Observable<MessageInfoResult> getMessageInfo(String userId) {
        return apiService.getMessageInfo(userId);
    }

    public Observable<AppListResult> getAreaLinkList() {
        // Every query value is fixed, so all callers receive the same list.
        return apiService.getAreaLinkList("home", "display", "appIcon", 0);
    }


}
