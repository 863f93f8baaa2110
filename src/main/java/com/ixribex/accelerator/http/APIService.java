/*
 * Declares the app's HTTP endpoints for Retrofit; each method maps to a relative path resolved
 * against the Retrofit base URL. The captcha image uses a plain Call of ResponseBody with
 * @Streaming, so its bytes can be read as a stream rather than buffered whole. Every other method
 * posts a form-encoded body built from its @Field parameters and returns an RxJava Observable of a
 * parsed result model. Retrofit leaves any @Field whose value is null out of the body. Ints are
 * sent as their decimal text.
 */
package com.ixribex.accelerator.http;

import com.ixribex.accelerator.base.BaseResult;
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * 所有的网络请求API
 */
public interface APIService {


    ///sc-base/accelerator/reg/captcha
    @Streaming
    @GET("sc-base/accelerator/reg/captcha")
    Call<ResponseBody> getVerifyCodeImg();

    ///sc-base/accelerator/reg/sendVerCode
    @FormUrlEncoded
    @POST("sc-base/accelerator/reg/sendVerCode")
    Observable<BaseResult> getSmsCodeResult(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("uuid") String uuid, @Field("messageCaptcha") String messageCaptcha);

    ///sc-base/accelerator/reg/login
    @FormUrlEncoded
    @POST("sc-base/accelerator/reg/login")
    Observable<LoginResult> getLoginIn(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("captcha") String captcha, @Field("manufacturer") String manufacturer, @Field("version") String version, @Field("type") int type, @Field("system") int system);

    ///sc-base/getArea/getHome
    @FormUrlEncoded
    @POST("sc-base/getArea/getHome")
    Observable<HomeFragmentResult> getHomeFragment(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("uid") String uid, @Field("pageCode") String pageCode);

    @FormUrlEncoded
    @POST("sc-base/getArea/getSpeed")
    Observable<SpeedFragmentResult> getSpeed(@Field("phone") String phone, @Field("uid") String uid, @Field("terminalId") String terminalId, @Field("pageCode") String pageCode);

    /**
     * Although the path is getMyHome, the response is parsed as UserInfoResult.
     */
    @FormUrlEncoded
    @POST("sc-base/getArea/getMyHome")
    Observable<UserInfoResult> getUserInfo(@Field("phone") String phone, @Field("uid") String uid, @Field("terminalId") String terminalId, @Field("pageCode") String pageCode);

    ///sc-base/baseConfig/getBaseConfigList
    @FormUrlEncoded
    @POST("sc-base/baseConfig/getBaseConfigList")
    Observable<ConfigListResult> getBaseConfigList(@Field("configCode") String configCode);

    ///sc-base/baseConfig/getBaseConfigList
    @FormUrlEncoded
    @POST("sc-base/baseConfig/getBaseConfigList")
    Observable<AvatarListResult> getAvatarList(@Field("configCode") String configCode);

    ///sc-base/accelerator/version/check
    @FormUrlEncoded
    @POST("sc-base/accelerator/version/check")
    Observable<AppVersionResult> getAppVersion(@Field("uid") String uid, @Field("terminalId") String terminalId, @Field("version") int version, @Field("terminalSys") int terminalSys);

    /**
     * log/out and log/off below take identical fields and both return only the generic BaseResult.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/log/out")
    Observable<BaseResult> accountExit(@Field("terminalId") String terminalId, @Field("phone") String phone);

    /**
     * This differs from accountExit only in its path.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/log/off")
    Observable<BaseResult> accountCancel(@Field("terminalId") String terminalId, @Field("phone") String phone);

    /**
     * The parameters are three strings plus the int source, and the response is parsed as
     * AppListResult.
     */
    @FormUrlEncoded
    @POST("sc-base/getArea/getAreaLinkList")
    Observable<AppListResult> getAreaLinkList(@Field("pageCode") String pageCode, @Field("areaCode") String areaCode, @Field("groupName") String groupName
            , @Field("source") int source);

    /**
     * Binds a device by id to the terminal and phone pair, returning BindDeviceResult.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/home/bind")
    Observable<BindDeviceResult> bindDevice(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("devId") String devId);

    /**
     * Looks up a device by devId only, without terminal or phone fields.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/home/getDeviceDetail")
    Observable<DeviceInfoResult> getDeviceDetail(@Field("devId") String devId);

    /**
     * As with getDeviceDetail, devId is the only field sent.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/home/untieDevice")
    Observable<BaseResult> unBindDevice(@Field("devId") String devId);

    /**
     * Returns the devices for the given terminal and phone pair.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/home/deviceList")
    Observable<DeviceListResult> getDeviceList(@Field("terminalId") String terminalId, @Field("phone") String phone);

    /**
     * editNick and editAvatar post to the same updateUser path. Each sends only one attribute with
     * userId, so one request changes one attribute.
     */
    @FormUrlEncoded
    @POST("sc-base/app/user/updateUser")
    Observable<BaseResult> editNick(@Field("nickName") String nickName, @Field("userId") String userId);

    /**
     * This is the avatar counterpart of editNick, and the avatar string is sent as given.
     */
    @FormUrlEncoded
    @POST("sc-base/app/user/updateUser")
    Observable<BaseResult> editAvatar(@Field("avatar") String avatar, @Field("userId") String userId);

    ///sc-base/app/user/comboLevel
    @FormUrlEncoded
    @POST("sc-base/app/user/comboLevel")
    Observable<UserLevelResult> getUserLevel(@Field("phone") String phone, @Field("uid") String uid);

    /**
     * Paging is controlled by the caller through pageIndex and pageSize, both sent as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("sc-base/userMessage/getUserMessagePage")
    Observable<MessageSystemListResult> getSystemMessageListResult(@Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, @Field("userId") String userId);

    /**
     * Fetches one message by its id.
     */
    @FormUrlEncoded
    @POST("sc-base/userMessage/getUserMessageDetail")
    Observable<MessageInfoResult> getMessageInfo(@Field("messageId") String messageId);

    @FormUrlEncoded
    @POST("sc-base/userMessage/updateUserMessageStatus")
    Observable<BaseResult> updateUserMessageStatus(@Field("messageIds") List<String> messageIds);

    /**
     * eventType is an int code sent as decimal text along with the terminal and phone pair.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/event/upload")
    Observable<BaseResult> uploadDeviceState(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("eventType") int eventType);

    /**
     * This is the only path under sc-iot rather than sc-base. All six traffic counters travel as
     * strings, so their formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("sc-iot/alr/device/flow/upload")
    Observable<BaseResult> uploadFlow(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("upFlow") String upFlow, @Field("downFlow") String downFlow, @Field("mobileUpFlow") String mobileUpFlow, @Field("mobileDownFlow") String mobileDownFlow
            , @Field("wifiUpFlow") String wifiUpFlow, @Field("wifiDownFlow") String wifiDownFlow);

    /**
     * Sends the speed mode as an int and the version as a string, unlike getAppVersion, which
     * takes an int version.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/alr/auth")
    Observable<AuthDeviceResult> authDeviceResult(@Field("terminalId") String terminalId, @Field("phone") String phone, @Field("speedMode") int speedMode, @Field("version") String version);

    /**
     * Binds by terminal and phone alone, with no devId.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/home/bindDeviceByPhone")
    Observable<BaseResult> bindDeviceByPhone(@Field("terminalId") String terminalId, @Field("phone") String phone);
}
