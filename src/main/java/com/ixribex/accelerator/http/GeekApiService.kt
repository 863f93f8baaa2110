/*
 * Declares Retrofit endpoints under sc-base/accelerator/reg. One posts phone, uuid, terminal id
 * and captcha text as a form to sendVerCode. One switches the image verification for a uuid. One
 * returns the raw captcha response body. All are suspend functions, so they must be called from a
 * coroutine.
 */
package com.ixribex.accelerator.http

import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.login.model.VerifyResult
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface GeekApiService {
    /**
     * Each parameter becomes one url-encoded form field of the POST body, and the reply is parsed
     * into BaseResult.
     */
    @FormUrlEncoded
    @POST("sc-base/accelerator/reg/sendVerCode")
    suspend fun getSmsCodeResult(
        @Field("terminalId") terminalId: String,
        @Field("phone") phone: String,
        @Field("uuid") uuid: String,
        @Field("messageCaptcha") messageCaptcha: String,
    ): BaseResult

    /**
     * 切换验证码的result
     */
    @GET("sc-base/accelerator/reg/switchImageVerify/{uuid}")
    suspend fun switchImageVerify(@Path("uuid") uuid: String): VerifyResult


    /**
     * 获取验证码图片在响应体里
     */
    @GET("sc-base/accelerator/reg/captcha")
    suspend fun getVerifyCodeImg(@Query("uuid") uuid: String): ResponseBody
}
