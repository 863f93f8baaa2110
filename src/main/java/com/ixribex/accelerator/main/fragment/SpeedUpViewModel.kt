/*
 * Wraps each server call the speed-up screen needs. Every public method passes its arguments to
 * the shared HTTP engine along with an RxJava Observer, and that observer writes the reply into
 * one of the LiveData fields the UI watches. httpStateLd is a busy flag for authDevice,
 * getBaseConfigList and deviceBind only: it is set to true before the request and back to false on
 * success or error. getUserLevel is the only call that also drives pageStateLd. Results are
 * written with .value, which LiveData accepts only on the main thread, so the engine's callbacks
 * must arrive there.
 */
package com.ixribex.accelerator.main.fragment

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.AuthDeviceResult
import com.ixribex.accelerator.main.model.BindDeviceResult
import com.ixribex.accelerator.main.model.ConfigListResult
import com.ixribex.accelerator.main.model.SpeedFragmentResult
import com.ixribex.accelerator.main.model.UserLevelResult
import com.ixribex.accelerator.view.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SpeedUpViewModel: ViewModel() {

    /**
     * The engine is fetched from GeekCatSingleInstance on first use, so creating the view model
     * starts no network work.
     */
    private val httpEngine: HttpEngine by lazy { GeekCatSingleInstance.httpEngine() }
    val httpStateLd by lazy { MutableLiveData<Boolean>() } // http请求状态流
    val authDeviceResultLd by lazy { MutableLiveData<AuthDeviceResult>() } //机器加速授权返回
    val uploadDeviceResultLd by lazy { MutableLiveData<BaseResult>() } //服务端返回
    val uploadFlowResultLd by lazy { MutableLiveData<BaseResult>() } //服务端返回
    val pageStateLd by lazy { MutableLiveData<PageState>() } //页面状态
    val userLevelResultLd by lazy { MutableLiveData<UserLevelResult>() }
    val speedResultLd by lazy { MutableLiveData<SpeedFragmentResult>() }
    val configListResultLd by lazy { MutableLiveData<ConfigListResult>() }
    /**
     * Each LiveData is created lazily on first access, so an observer and the first write share
     * the same instance whichever comes first.
     */
    val bindDeviceResultLd by lazy { MutableLiveData<BindDeviceResult>() }
    /**
     * 服务端校验. 授权本机加速
     */
    fun authDevice(context: Context, terminalId: String, phone: String, speedMode: Int,version: String) {
        // The flag is raised before the request is sent, so observers see the busy state even if
        // the reply comes back at once.
        httpStateLd.value = true
        httpEngine.authDevice(terminalId, phone,speedMode,version,object : Observer<AuthDeviceResult> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(authDeviceResult: AuthDeviceResult) {
                // The busy flag is cleared before the result is published, so an observer of
                // authDeviceResultLd already sees httpStateLd as false.
                httpStateLd.value = false
                authDeviceResultLd.value = authDeviceResult
            }

            override fun onError(e: Throwable) {
                httpStateLd.value = false
                // The context is used only for this toast, and authDeviceResultLd keeps its
                // previous value when a request fails.
                ToastUtil.getInstance(context,"当前网络错误").show()
                System.out.println("错误日志========" + e.message)
            }

            override fun onComplete() {
            }
        })
    }
    /**
     * 加速设备状态
     */
    fun uploadDevice(terminalId: String, phone: String, eventType: Int) {
        // This call changes neither the busy flag nor the page state, and a failed upload leaves
        // uploadDeviceResultLd unchanged.
        httpEngine.uploadDeviceState(terminalId,phone,eventType,object : Observer<BaseResult>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(baseResult: BaseResult) {
                uploadDeviceResultLd.value = baseResult
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }
    /**
     * 上传流量
     */
    fun uploadFlow(
        terminalId: String,
        phone: String,
        upFlow: String,
        downFlow: String,
        mobileUpFlow: String,
        mobileDownFlow: String,
        wifiUpFlow: String,
        wifiDownFlow: String
    ){
        // All six counters are forwarded as the strings given, with no parsing or summing here.
        httpEngine.uploadFlow(terminalId,phone,upFlow,downFlow,mobileUpFlow,mobileDownFlow,wifiUpFlow,wifiDownFlow,object : Observer<BaseResult>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(baseResult: BaseResult) {
                uploadFlowResultLd.value = baseResult
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 查询用户等级权益
     */
    fun getUserLevel(phone: String, uid: String){
        httpEngine.getUserLevel(phone,uid,object : Observer<UserLevelResult>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(userLevelResult: UserLevelResult) {
                // Data is published before the state changes to NORMAL, so a page reacting to
                // NORMAL can already read userLevelResultLd.
                userLevelResultLd.value = userLevelResult
                pageStateLd.value = PageState.NORMAL
            }

            override fun onError(e: Throwable) {
                // On failure only the page state changes, and the last userLevelResultLd value is
                // kept.
                pageStateLd.value = PageState.ERROR
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 变更赋能
     */
    fun getSpeed(phone: String, uid: String, terminalId: String, pageCode: String){
        httpEngine.getSpeed(phone,uid,terminalId,pageCode,object : Observer<SpeedFragmentResult>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(speedFragmentResult: SpeedFragmentResult) {
                // Only success is published, and errors leave speedResultLd as it was.
                speedResultLd.value = speedFragmentResult
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    fun getBaseConfigList(configCode: String) {
        httpStateLd.value = true
        httpEngine.getBaseConfigList(configCode,object :Observer<ConfigListResult>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(configListResult: ConfigListResult) {
                httpStateLd.value = false
                configListResultLd.value = configListResult
            }

            override fun onError(e: Throwable) {
                // The busy flag is cleared on failure too, so a loading state never sticks after a
                // failed request.
                httpStateLd.value = false
            }

            override fun onComplete() {
            }
        })
    }

    fun deviceBind(terminalId: String, phone: String,devId: String){
        httpStateLd.value = true
        httpEngine.bindDevice(terminalId,phone,devId,object : Observer<BindDeviceResult>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bindDeviceResult: BindDeviceResult) {
                httpStateLd.value = false
                // The same order as authDevice applies: the busy flag drops before
                // bindDeviceResultLd changes.
                bindDeviceResultLd.value = bindDeviceResult
            }

            override fun onError(e: Throwable) {
                httpStateLd.value = false
            }

            override fun onComplete() {
            }

        })
    }
}
