/*
 * Requests user info through the shared HTTP engine and posts each reply into userInfoResultLd,
 * which MeFragment observes. onError does nothing, so a failed request leaves the LiveData
 * unchanged and the screen keeps its last content. The arguments go phone, uid, terminalId,
 * pageCode, unlike HomeViewModel's terminalId-first order.
 */
package com.ixribex.accelerator.main.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.UserInfoResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MeViewModel : ViewModel() {

    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val userInfoResultLd = MutableLiveData<UserInfoResult>()

    fun getUserInfo(phone: String, uid: String, terminalId: String, pageCode: String) {
        httpEngine.getUserInfo(
            phone,
            uid,
            terminalId,
            pageCode,
            object : Observer<UserInfoResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(userInfoResult: UserInfoResult) {

                    // Posted even when the reply's code is nonzero; the observer decides whether
                    // to render it.
                    userInfoResultLd.value = userInfoResult

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })

    }

}
