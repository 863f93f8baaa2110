/*
 * Fetches home-page data and a link list through the shared HTTP engine and publishes the results
 * as LiveData for a view to observe. Each request gets an RxJava Observer whose onNext writes the
 * received result into its LiveData, while onError sets pageStateLd to ERROR. Only the list
 * request sets NORMAL, so a successful home request alone leaves the page state as it was.
 */
package com.ixribex.accelerator.main.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.main.model.AppListResult
import com.ixribex.accelerator.main.model.HomeFragmentResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomeViewModel : ViewModel() {

    private val httpEngine: HttpEngine = GeekCatSingleInstance.httpEngine()

    val homeResultLd = MutableLiveData<HomeFragmentResult>()

    val appListLd = MutableLiveData<AppListResult>()

    val pageStateLd = MutableLiveData<PageState>()


    /**
     * Assigning LiveData.value is allowed only on the main thread, so these callbacks rely on the
     * engine notifying the observer there.
     */
    fun getHomeFragment(terminalId: String, phone: String, uid: String, pageCode: String) {
        httpEngine.getHomeFragment(
            terminalId,
            phone,
            uid,
            pageCode,
            object : Observer<HomeFragmentResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(homeFragmentResult: HomeFragmentResult) {
                    homeResultLd.value = homeFragmentResult
                }

                override fun onError(e: Throwable) {
                    // Failures from both requests land in the same pageStateLd, so an observer
                    // cannot tell which request failed.
                    pageStateLd.value = PageState.ERROR
                }

                override fun onComplete() {

                }
            })
    }

    fun getAreaLinkList() {
        httpEngine.getAreaLinkList(object : Observer<AppListResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(appListResult: AppListResult) {

                appListLd.value = appListResult
                // NORMAL follows the list result, so an observer sees the new list before the
                // state changes.
                pageStateLd.value = PageState.NORMAL

            }

            override fun onError(e: Throwable) {
                pageStateLd.value = PageState.ERROR
            }

            override fun onComplete() {

            }
        })
    }
}
