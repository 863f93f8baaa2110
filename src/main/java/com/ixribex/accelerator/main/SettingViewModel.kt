/*
 * Sends logout and account-cancellation requests through the shared HTTP engine and exposes each
 * outcome as BaseResult LiveData for SettingActivity. Each method writes both outcomes to the same
 * LiveData: the server's result on success, or a locally built result with code -2 on error.
 * Observers therefore handle one type and decide by its code. Nothing is kept besides the last
 * value in each LiveData.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SettingViewModel: ViewModel() {
        private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

        val accountExitResultLd = MutableLiveData<BaseResult>()
        val accountCancelResultLd = MutableLiveData<BaseResult>()

        /**
         * terminalId and phone come from the caller, and each call starts a new request.
         * onComplete is empty because onNext already publishes the whole result.
         */
        fun accountExit( terminalId: String, phone: String ) {
            httpEngine.accountExit(terminalId, phone, object : Observer<BaseResult?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: BaseResult) {
                    accountExitResultLd.value = value
                }
                // A failure is posted as a synthetic result, so the activity shows its message.
                override fun onError(e: Throwable) {
                    accountExitResultLd.value = BaseResult().apply { code = -2; msg = "网络错误，请检查网络" }
                }
                override fun onComplete() {}
            })
        }

        /**
         * Built the same way as accountExit but with its own endpoint and LiveData, so the
         * activity's two observers never receive each other's results.
         */
        fun accountCancel( terminalId: String, phone: String ) {
            httpEngine.accountCancel(terminalId, phone, object : Observer<BaseResult?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(value: BaseResult) {
                    accountCancelResultLd.value = value
                }
                override fun onError(e: Throwable) {
                    // -2 differs from the success code 0, so the activity treats it as a failure
                    // and toasts this message.
                    accountCancelResultLd.value = BaseResult().apply { code = -2; msg = "网络错误，请检查网络" }
                }
                override fun onComplete() {}
            })
        }

}
