/*
 * Serves the main screen with two requests: an app version check and binding the device to a phone
 * number. Each call forwards to the shared HttpEngine and posts the response to its LiveData.
 * Errors are dropped, so on failure observers receive no update.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.Constants
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.AppVersionResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MainViewModel : ViewModel() {

    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val appVersionLd = MutableLiveData<AppVersionResult>()
    val bindPhoneLd = MutableLiveData<BaseResult>()

    fun getAppVersion(uid: String, terminalId: String) {
        println("Constants.VERSION====${Constants.VERSION}")
        // Sends the build's Constants.VERSION and Constants.terminalSys together with the caller's
        // uid and terminal id.
        httpEngine.getAppVersion(uid, terminalId, Constants.VERSION, Constants.terminalSys, object : Observer<AppVersionResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(versionResult: AppVersionResult) {
                appVersionLd.value = versionResult
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    fun bindDeviceByPhone(terminalId: String, phone: String) {
        httpEngine.bindDeviceByPhone(terminalId, phone, object : Observer<BaseResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(baseResult: BaseResult) {
                // The response is posted unchanged whatever its code, so the observer must check
                // the code itself.
                bindPhoneLd.value = baseResult
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }
}
