/*
 * Exposes one method per server call that asks the injected DataManager for an RxJava Observable
 * and passes it, with the caller's Observer, to one private helper. The helper runs the upstream
 * work on a background scheduler and delivers every onNext, onError and onComplete on the Android
 * main thread, so observers may update views directly. The class keeps no state beyond the
 * DataManager reference and does not order the calls. Results and errors reach the caller only
 * through its Observer.
 */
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
    /**
     * Sole source of the request Observables; set once in the constructor and shared by every
     * method.
     */
    private final DataManager dataManager;

    /**
     * A null argument is accepted here and only fails with a NullPointerException when the first
     * request method runs.
     */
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
        // In RxJava only the subscribeOn closest to the source decides where subscription happens,
        // so upstream work runs on Schedulers.io(); observeOn then moves each callback to the main
        // thread. Nothing is returned or kept, so the caller cancels through the Disposable handed
        // to observer.onSubscribe.
        tObservable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取验证码
     * */
    public void getSmsCode(String terminalId, String phone, String uuid, String messageCaptcha, Observer<BaseResult> resultObserver) {
        // Forwards to getSmsCodeResult with the four strings in the same order; the BaseResult, or
        // any network error, arrives on the main thread.
        setSubscribe(dataManager.getSmsCodeResult(terminalId, phone, uuid, messageCaptcha), resultObserver);
    }

    /**
     * 登录到app
     * */
    public void getLoginIn(String terminalId, String phone, String captcha, String version, int type, int system, Observer<LoginResult> resultObserver) {
        // type and system are passed on as plain ints with no range check here.
        setSubscribe(dataManager.getLoginIn(terminalId, phone, captcha, version, type, system), resultObserver);
    }

    /**
     * 获取设备列表
     * */
    public void getDeviceList(String terminalId, String phone, Observer<DeviceListResult> resultObserver) {
        setSubscribe(dataManager.getDeviceList(terminalId, phone), resultObserver);
    }

    /**
     * 绑定设备
     * */
    public void bindDevice(String terminalId, String phone, String devId, Observer<BindDeviceResult> resultObserver) {
        setSubscribe(dataManager.bindDevice(terminalId, phone, devId), resultObserver);
    }

    /**
     * 同步设备信息
     * */
    public void authDevice(String terminalId, String phone, int speedMode, String version, Observer<AuthDeviceResult> resultObserver) {
        // The DataManager method called is authDeviceResult, not authDevice; speedMode is passed
        // unchecked.
        setSubscribe(dataManager.authDeviceResult(terminalId, phone, speedMode, version), resultObserver);
    }

    /**
     * 上传设备状态信息
     * */
    public void uploadDeviceState(String terminalId, String phone, int eventType, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.uploadDeviceState(terminalId, phone, eventType), resultObserver);
    }

    /**
     * 上报流量
     * */
    public void uploadFlow(String terminalId, String phone, String upFlow, String downFlow,  String mobileUpFlow, String mobileDownFlow, String wifiUpFlow, String wifiDownFlow, Observer<BaseResult> resultObserver) {
        // The eight values are matched by position only (upFlow, downFlow, mobileUpFlow,
        // mobileDownFlow, wifiUpFlow, wifiDownFlow), so swapping two arguments would still compile
        // and send wrong figures.
        setSubscribe(dataManager.uploadFlow(terminalId, phone, upFlow, downFlow, mobileUpFlow, mobileDownFlow, wifiUpFlow, wifiDownFlow), resultObserver);
    }

    /**
     * 获取版本信息
     * */
    public void getAppVersion(String uid, String terminalId, int version, int terminalSys, Observer<AppVersionResult> resultObserver) {
        // Unlike the other calls, uid comes first and version is an int; the order must match
        // DataManager.getAppVersion exactly.
        setSubscribe(dataManager.getAppVersion(uid, terminalId, version,  terminalSys), resultObserver);
    }

    /**
     * 退出登录
     * */
    public void accountExit(String terminalId, String phone, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.accountExit(terminalId, phone), resultObserver);
    }

    /**
     * 注销登录
     * */
    public void accountCancel(String terminalId, String phone, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.accountCancel(terminalId, phone), resultObserver);
    }

    /**
     * 通过手机号绑定设备
     * */
    public void bindDeviceByPhone(String terminalId, String phone, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.bindDeviceByPhone(terminalId, phone), resultObserver);
    }

    /**
     * 获取首页信息
     * */
    public void getHomeFragment(String terminalId, String phone, String uid, String pageCode, Observer<HomeFragmentResult> resultObserver) {
        setSubscribe(dataManager.getHomeFragment(terminalId, phone, uid, pageCode), resultObserver);
    }

    /**
     * 获取VIP的信息
     * */
    public void getUserLevel(String phone, String uid, Observer<UserLevelResult> resultObserver) {
        setSubscribe(dataManager.getUserLevel(phone, uid), resultObserver);
    }

    /**
     * 获取账户流量信息
     * */
    public void getUserInfo(String phone, String uid, String terminalId, String pageCode, Observer<UserInfoResult> resultObserver) {
        setSubscribe(dataManager.getUserInfo(phone, uid, terminalId, pageCode), resultObserver);
    }

    /**
     * 获取加速页面信息
     * */
    public void getSpeed(String phone, String uid, String terminalId, String pageCode, Observer<SpeedFragmentResult> resultObserver) {
        setSubscribe(dataManager.getSpeed(phone, uid, terminalId, pageCode), resultObserver);
    }

    /**
     * 获取系统消息列表
     * */
    public void getSystemMessageList(int page, int pageSize, String userId, Observer<MessageSystemListResult> messageSystemListObserver) {
        // page and pageSize go through unchanged, so the caller must supply whatever paging base
        // the server expects.
        setSubscribe(dataManager.getSystemMessageListResult(page, pageSize, userId), messageSystemListObserver);
    }

    /**
     * 已读消息
     * */
    public void updateUserMessageStatus(List<String> messageIds, Observer<BaseResult> resultObserver) {
        // The whole list goes in one request; an empty list is passed on as is.
        setSubscribe(dataManager.updateUserMessageStatus(messageIds), resultObserver);
    }

    /**
     * 编辑用户信息
     * */
    public void editNick(String nickName, String userId, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.editNick(nickName, userId), resultObserver);
    }
    /**
     * Same pattern as editNick, with the avatar string in place of the nickname.
     */
    public void editAvatar(String avatar, String userId, Observer<BaseResult> resultObserver) {
        setSubscribe(dataManager.editAvatar(avatar, userId), resultObserver);
    }
    /**
     * Fetches entries for one configCode; getAvatarList below also takes a configCode but yields
     * an AvatarListResult.
     */
    public void getBaseConfigList(String configCode, Observer<ConfigListResult> resultObserver) {
        setSubscribe(dataManager.getBaseConfigList(configCode), resultObserver);
    }

    /**
     * Keyed by deviceId alone, without the terminalId and phone that the bind calls take.
     */
    public void getDeviceDetail(String deviceId, Observer<DeviceInfoResult> observer) {
        setSubscribe(dataManager.getDeviceDetail(deviceId), observer);
    }

    /**
     * Unbinding sends only deviceId, while bindDevice also sends terminalId and phone.
     */
    public void unBindDevice(String deviceId, Observer<BaseResult> observer) {
        setSubscribe(dataManager.unBindDevice(deviceId), observer);
    }

    public void getAvatarList(String configCode, Observer<AvatarListResult> observer) {
        setSubscribe(dataManager.getAvatarList(configCode), observer);
    }

    public void getMessageInfo(String msgId, Observer<MessageInfoResult> observer) {
        setSubscribe(dataManager.getMessageInfo(msgId), observer);
    }

    /**
     * The only call with no parameters.
     */
    public void getAreaLinkList(Observer<AppListResult> observer) {
        setSubscribe(dataManager.getAreaLinkList(), observer);
    }
}
