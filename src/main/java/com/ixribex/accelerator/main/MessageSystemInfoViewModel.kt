/*
 * Fetches one message's detail through the HttpEngine from GeekCatSingleInstance and publishes the
 * reply in messageInfoLd for the activity to observe. Only onNext acts, so an error or an empty
 * stream leaves the LiveData unchanged.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.MessageInfoResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MessageSystemInfoViewModel : ViewModel() {

    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val messageInfoLd = MutableLiveData<MessageInfoResult>()

    fun getMessageInfo(messageId: String) {
        httpEngine.getMessageInfo(
            messageId, object : Observer<MessageInfoResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MessageInfoResult) {
                    // setValue is allowed only on the main thread, so this depends on httpEngine
                    // delivering onNext there.
                    messageInfoLd.value = t
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            }
        )
    }


}
