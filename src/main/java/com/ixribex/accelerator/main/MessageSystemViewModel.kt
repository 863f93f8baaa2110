/*
 * Fetches the system message list and reports message read status through the shared HTTP engine,
 * publishing each result in LiveData for an observing screen. getMessageList sets pageStateLd and
 * then messageListLd on success, or only pageStateLd on failure. updateUserMessageStatus publishes
 * only when a result arrives. No state is kept between calls beyond the latest value held in each
 * LiveData.
 */
package com.ixribex.accelerator.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.MessageSystemListResult

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MessageSystemViewModel : ViewModel() {
    /**
     * Taken once when the ViewModel is built and shared by both requests.
     */
    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val pageStateLd = MutableLiveData<PageState>()
    val messageListLd = MutableLiveData<MessageSystemListResult>()
    val userMessageStatusLd = MutableLiveData<BaseResult>()

    /**
     * 获取消息列表
     */
    fun getMessageList(page: Int, count: Int, userId: String) {
        // page and count go to the engine unchanged, and each call starts its own request, so
        // whichever response arrives last overwrites messageListLd.
        httpEngine.getSystemMessageList(page, count, userId, object :
            Observer<MessageSystemListResult?> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(value: MessageSystemListResult) {
                println("成功。。。。。")
                // The page state is set before the list, so an observer of both sees NORMAL before
                // the new data.
                pageStateLd.value=PageState.NORMAL
                messageListLd.value = value
            }
            override fun onError(e: Throwable) {
                println(e.message)
                // On failure only the page state changes, and messageListLd keeps the list it last
                // held.
                pageStateLd.value=PageState.ERROR
            }
            override fun onComplete() {}
        })
    }

    /**
     * 更新用户消息状态
     */
    fun updateUserMessageStatus(messageIds: List<String>) {
        // The ids are passed as given, and userMessageStatusLd changes only when a result arrives;
        // a failure leaves it untouched.
        httpEngine.updateUserMessageStatus(messageIds, object : Observer<BaseResult?> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(value: BaseResult) {
                println("成功。。。。。")
                userMessageStatusLd.value = value
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }
}
