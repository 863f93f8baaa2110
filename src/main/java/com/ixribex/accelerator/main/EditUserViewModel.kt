/*
 * Runs the edit-profile requests through the shared HttpEngine and publishes each outcome on a
 * LiveData that the activity observes. Both edit calls raise httpStateLd before the request and
 * lower it in onNext and in onError. They also turn a transport failure into a BaseResult with
 * code -2, so the observer handles one type either way. The avatar-list call leaves httpStateLd
 * alone and publishes only successful responses. Every update uses value assignment, which
 * LiveData accepts only on the main thread.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.AvatarListResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EditUserViewModel : ViewModel() {

    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val nickNameResultLd = MutableLiveData<BaseResult>()
    val avatarResultLd = MutableLiveData<BaseResult>()
    val avatarListLd = MutableLiveData<AvatarListResult>()
    /**
     * True while a nickname or avatar edit is in flight; the avatar-list request does not change
     * it.
     */
    val httpStateLd = MutableLiveData<Boolean>()

    fun editNick(nickName: String, userId: String) {
        httpStateLd.value = true
        httpEngine.editNick(nickName, userId, object : Observer<BaseResult> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(baseResult: BaseResult) {
                httpStateLd.value = false
                nickNameResultLd.value = baseResult
            }

            // Hides the progress dialog and posts a synthetic result, so the failure is shown like
            // a refusal.
            override fun onError(e: Throwable) {
                httpStateLd.value = false
                nickNameResultLd.value = BaseResult().apply { code = -2; msg = "网络错误，请检查网络" }
            }

            override fun onComplete() {}
        })
    }

    fun editAvatar(avatar: String, userId: String) {
        httpStateLd.value = true
        httpEngine.editAvatar(avatar, userId, object : Observer<BaseResult> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(baseResult: BaseResult) {
                httpStateLd.value = false
                avatarResultLd.value = baseResult
            }

            // Same failure path as editNick: the -2 result reaches the activity's editAvatar and
            // shows the fixed message.
            override fun onError(e: Throwable) {
                httpStateLd.value = false
                avatarResultLd.value = BaseResult().apply { code = -2; msg = "网络错误，请检查网络" }
            }

            override fun onComplete() {}
        })
    }

    fun getAvatarList(configCode: String) {
        httpEngine.getAvatarList(configCode, object : Observer<AvatarListResult> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(avatarListResult: AvatarListResult) {
                avatarListLd.value = avatarListResult
            }

            // A failed list request publishes nothing, so the activity opens no popup and shows no
            // message.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }
}
