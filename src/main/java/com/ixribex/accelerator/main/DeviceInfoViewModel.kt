/*
 * Wraps the two device requests on the shared HttpEngine and republishes their outcomes as
 * LiveData for DeviceInfoActivity. httpStateLd is raised before the unbind request and lowered in
 * its onNext or onError, and the detail request never changes it. Each onNext result goes into its
 * LiveData unchanged, whatever its code, so the activity does the code checks.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.DeviceInfoResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeviceInfoViewModel : ViewModel() {
    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()
    val httpStateLd = MutableLiveData<Boolean>()
    val deviceDetailLd = MutableLiveData<DeviceInfoResult>()
    val unbindResultLd = MutableLiveData<BaseResult>()

    fun getDeviceDetail(devId: String) {
        httpEngine.getDeviceDetail(devId, object : Observer<DeviceInfoResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: DeviceInfoResult) {
                // This uses setValue, which LiveData allows only on the main thread.
                deviceDetailLd.value = t
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    fun unBindDevice(devId: String) {
        httpStateLd.value = true
        httpEngine.unBindDevice(devId, object : Observer<BaseResult> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: BaseResult) {
                httpStateLd.value = false
                // The busy flag is cleared before the result is posted, so the progress dialog is
                // hidden before the activity finishes or toasts.
                unbindResultLd.value = t
            }

            override fun onError(e: Throwable) {
                // hide the progress dialog again when the request fails
                httpStateLd.value = false
            }

            override fun onComplete() {
            }
        })
    }
}
