/*
 * Creates one shared chain of network objects when this object is first accessed: an APIService
 * built by RetrofitUtils with an RxJava2 call adapter, a DataManager wrapping it, and an
 * HttpEngine wrapping that. Every accessor returns that same instance.
 */
package com.ixribex.accelerator.dagger

import com.ixribex.accelerator.http.APIService
import com.ixribex.accelerator.http.HttpEngine
import com.ixribex.accelerator.http.RetrofitUtils
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 维护单例类
 *
 */
object GeekCatSingleInstance {
    private val apiService: APIService = RetrofitUtils.createApi(
        RxJava2CallAdapterFactory.create()
    )
    /**
     * Initializers run top to bottom, so each property must stay below the one it is built from.
     */
    private val dataManager: DataManager = DataManager(apiService)
    private val httpEngine: HttpEngine = HttpEngine(dataManager)

    fun apiService(): APIService = apiService

    fun dataManager(): DataManager = dataManager

    fun httpEngine(): HttpEngine = httpEngine

}
