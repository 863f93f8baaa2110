/*
 * Sends device-list and device-bind requests through the shared HttpEngine and publishes their
 * outcomes as LiveData that DeviceListActivity observes. A list request sets pageStateLd to NORMAL
 * on a response or ERROR on failure, while a bind request toggles httpStateLd around the call and
 * posts its response to bindDeviceResultLd.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.BindDeviceResult
import com.ixribex.accelerator.main.model.DeviceListResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeviceListViewModel : ViewModel() {
    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()
    val pageStateLd = MutableLiveData<PageState>()
    val httpStateLd = MutableLiveData<Boolean>()
    val deviceListLd = MutableLiveData<DeviceListResult>()
    val bindDeviceResultLd = MutableLiveData<BindDeviceResult>()

    /**
     * 请求设备列表
     */
    fun getDeviceList(terminalId: String, phone: String) {

        // No progress flag is raised here; the activity's page state covers this load.
        httpEngine.getDeviceList(terminalId, phone, object : Observer<DeviceListResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(deviceListResult: DeviceListResult) {
                // The result is posted before NORMAL; assigning value directly requires these
                // callbacks to run on the main thread.
                deviceListLd.value = deviceListResult
                pageStateLd.value = PageState.NORMAL
            }

            override fun onError(e: Throwable) {
                pageStateLd.value = PageState.ERROR
            }

            override fun onComplete() {}
        })
    }

    /**
     * 绑定设备请求
     */
    fun deviceBind(terminalId: String, phone: String, devId: String) {
        // true makes the activity show its progress dialog until onNext or onError sets it back to
        // false.
        httpStateLd.value = true
        httpEngine.bindDevice(terminalId, phone, devId, object : Observer<BindDeviceResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bindDeviceResult: BindDeviceResult) {
                httpStateLd.value = false
                bindDeviceResultLd.value = bindDeviceResult
            }

            // A failed bind only clears the progress flag; nothing is posted to
            // bindDeviceResultLd, so the activity's deviceBind is not called.
            override fun onError(e: Throwable) {
                httpStateLd.value = false
            }

            override fun onComplete() {

            }
        })
    }
}
