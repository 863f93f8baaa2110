package com.ixribex.accelerator.http;

import com.ixribex.accelerator.base.BaseResult;
import com.ixribex.accelerator.dagger.DataManager;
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
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @describe 网络请求引擎
 **/
public class HttpEngine {
    private final DataManager dataManager;

    public HttpEngine(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * 接口请求
     *
     * @param tObservable 请求接口
     * @param observer    回调
     **/
    private static <T> void setSubscribe(Observable<T> tObservable, Observer<T> observer) {
        tObservable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取验证码
     * */
    public void getSmsCode(String phone, String action, String channel, String signature, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.getSmsCodeResult(phone, action, channel, signature), resultObserver);
    }

    /**
     * 登录到app
     * */
    public void getLoginIn(String phone, String code, String channel, String appKey, int expire, int appId, Observer<LoginResult> resultObserver) {
        setSubscribe(dataManager.getLoginIn(phone, code, channel, appKey, expire, appId), resultObserver);
    }

    /**
     * 获取设备列表
     * */
    public void getDeviceList(String token, String userId, Observer<DeviceListResult> resultObserver) {
        setSubscribe(dataManager.getDeviceList(token, userId), resultObserver);
    }

    /**
     * 绑定设备
     * */
    public void bindDevice(String token, String userId, String deviceId, Observer<BindDeviceResult> resultObserver) {
        setSubscribe(dataManager.bindDevice(token, userId, deviceId), resultObserver);
    }

    /**
     * 同步设备信息
     * */
    public void authDevice(String token, String userId, int os, String deviceId, Observer<AuthDeviceResult> resultObserver) {
        setSubscribe(dataManager.authDeviceResult(token, userId, os, deviceId), resultObserver);
    }

    /**
     * 上传设备状态信息
     * */
    public void uploadDeviceState(String token, String deviceUid, int deviceState, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.uploadDeviceState(token, deviceUid, deviceState), resultObserver);
    }

    /**
     * 上报流量
     * */
    public void uploadFlow(String token, String userId, String flow, String deviceUid,  String appName, String channel, String appkey, String expire, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.uploadFlow(token, userId, flow, deviceUid, appName, channel, appkey, expire), resultObserver);
    }

    /**
     * 获取版本信息
     * */
    public void getAppVersion(String token, String userId, int os, int appId, Observer<AppVersionResult> resultObserver) {
        setSubscribe(dataManager.getAppVersion(token, userId, os,  appId), resultObserver);
    }

    /**
     * 退出登录
     * */
    public void accountExit(String token, String userId, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.accountExit(token, userId), resultObserver);
    }

    /**
     * 注销登录
     * */
    public void accountCancel(String token, String userId, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.accountCancel(token, userId), resultObserver);
    }

    /**
     * 通过手机号绑定设备
     * */
    public void bindDeviceByPhone(String token, String password, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.bindDeviceByPhone(token, password), resultObserver);
    }

    /**
     * 获取首页信息
     * */
    public void getHomeFragment(String shopId, String token, String timestamp, String signature, Observer<HomeFragmentResult> resultObserver) {
        setSubscribe(dataManager.getHomeFragment(shopId, token, timestamp, signature), resultObserver);
    }

    /**
     * 获取VIP的信息
     * */
    public void getUserLevel(String shopId, String token, Observer<UserLevelResult> resultObserver) {
        setSubscribe(dataManager.getUserLevel(shopId, token), resultObserver);
    }

    /**
     * 获取账户流量信息
     * */
    public void getUserInfo(String shopId, String token, String timestamp, String signature, Observer<UserInfoResult> resultObserver) {
        setSubscribe(dataManager.getUserInfo(shopId, token, timestamp, signature), resultObserver);
    }

    /**
     * 获取加速页面信息
     * */
    public void getSpeed(String shopId, String token, String timestamp, String signature, Observer<SpeedFragmentResult> resultObserver) {
        setSubscribe(dataManager.getSpeed(shopId, token, timestamp, signature), resultObserver);
    }

    /**
     * 获取系统消息列表
     * */
    public void getSystemMessageList(int page, int pageSize, String shopId, Observer<MessageSystemListResult> messageSystemListObserver) {
        setSubscribe(dataManager.getSystemMessageListResult(page, pageSize, shopId), messageSystemListObserver);
    }

    /**
     * 已读消息
     * */
    public void updateUserMessageStatus(List<String> shopId, Observer<BaseResult> messageSystemListObserver) {
        setSubscribe(dataManager.updateUserMessageStatus(shopId), messageSystemListObserver);
    }

    /**
     * 编辑用户信息
     * */
    public void editNick(String shopId, String token, Observer<BaseResult> messageSystemListObserver) {
        setSubscribe(dataManager.editNick(shopId, token), messageSystemListObserver);
    }
    public void editAvatar(String shopId, String token, Observer<BaseResult> messageSystemListObserver) {
        setSubscribe(dataManager.editAvatar(shopId, token), messageSystemListObserver);
    }
    public void getBaseConfigList(String shopId, Observer<ConfigListResult> result) {
        setSubscribe(dataManager.getBaseConfigList(shopId), result);
    }

    public void getDeviceDetail(String deviceId, Observer<DeviceInfoResult> observer) {
        setSubscribe(dataManager.getDeviceDetail(deviceId), observer);
    }

    public void unBindDevice(String deviceId, Observer<BaseResult> observer) {
        setSubscribe(dataManager.unBindDevice(deviceId), observer);
    }

    public void getAvatarList(String shopId, Observer<AvatarListResult> observer) {
        setSubscribe(dataManager.getAvatarList(shopId), observer);
    }

    public void getMessageInfo(String msgId, Observer<MessageInfoResult> observer) {
        setSubscribe(dataManager.getMessageInfo(msgId), observer);
    }

    public void getAreaLinkList(Observer<AppListResult> observer) {
        setSubscribe(dataManager.getAreaLinkList(), observer);
    }
}
