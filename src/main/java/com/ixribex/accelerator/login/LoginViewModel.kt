/*
 * Drives the login screen. It asks the server whether image verification is needed, downloads the
 * verification image into a private folder, requests an SMS code, and then logs in. Results go
 * back through LiveData fields or a listener callback. Each request sends the Android ID from
 * terminalId() as the device identifier. The folder in verifyDir is shared: queryVerifyCodeImg
 * writes files into it, and onCleared empties and deletes it.
 */
package com.ixribex.accelerator.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.ixribex.accelerator.BaseApplication
import com.ixribex.accelerator.dagger.GeekCatSingleInstance
import com.ixribex.accelerator.http.Constants
import com.ixribex.accelerator.http.GeekApiService
import com.ixribex.accelerator.http.RetrofitUtils
import com.ixribex.accelerator.login.model.LoginResult
import com.ixribex.accelerator.login.model.VerifyInfo
import com.ixribex.accelerator.view.util.SystemUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair

class LoginViewModel : ViewModel() {

    /**
     * getSmsVerifyCode posts STATE_DOING before it sends the request, then posts the server's code
     * exactly as received, so observers compare that code against these values.
     */
    companion object {
        const val STATE_IDLE = -1
        const val STATE_DOING = -2
        const val STATE_SUCCESS = 0
        const val STATE_FAILURE = 1
        const val STATE_FAILURE_IMG_VERIFY_ERROR = 4401
    }

    private val logger = XLog.tag("Login")

    private val apiService = RetrofitUtils.createStreamApi(GeekApiService::class.java)
    private val httpEngine = GeekCatSingleInstance.httpEngine()

    interface QueryVerifyCodeImgListener {
        fun onSuccess(verifyCodeImgFile: File)
        fun onFailure(code: Int, msg: String)
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable; queryVerifyCodeImg
     * then fails with code 3, and onCleared skips cleanup.
     */
    internal val verifyDir = BaseApplication.getInstance().getExternalFilesDir("verify")

    /**
     * The flag is true only when a response carried data; on an exception or missing data it is
     * false, paired with a default VerifyInfo.
     */
    val verifyImgLd = MutableLiveData<Pair<Boolean, VerifyInfo>>()

    val getSmsVerifyCodeStateLd = MutableLiveData<Pair<Int, String>>()

    fun terminalId(): String {
        return SystemUtil.getAndroidId(BaseApplication.getInstance())
    }

    fun switchImageVerify() {
        viewModelScope.launch {
            val info = try {
                apiService.switchImageVerify(terminalId())?.data
            } catch (e: Exception) {
                null
            }
            logger.d("switchImageVerify : $info")
            if (info == null) {
                verifyImgLd.value = false to VerifyInfo()
            } else {
                verifyImgLd.value = true to info
            }
        }
    }

    /**
     * Failure codes: 1 if the request threw, 2 if the body was null, 3 if there was no folder or
     * the write failed. Both callbacks run back on the scope's dispatcher after the IO block.
     */
    fun queryVerifyCodeImg(listener: QueryVerifyCodeImgListener) {
        viewModelScope.launch {
            val httpResp = try {
                apiService.getVerifyCodeImg(terminalId())
            } catch (e: Exception) {
                listener.onFailure(1, "http exception: ${e.message}")
                return@launch
            }

            if (httpResp == null) {
                listener.onFailure(2, "response is null")
                return@launch
            }

            val saveFile = withContext(Dispatchers.IO) {
                val inputStream = httpResp.byteStream()
                // The body stream is never read on this path, so the response is closed here to
                // release it.
                val dir = verifyDir ?: run {
                    httpResp.close()
                    return@withContext null
                }
                try {
                    // The timestamp in the name keeps each download distinct; files pile up until
                    // onCleared removes them.
                    val saveFile = File(dir, "verify_${System.currentTimeMillis()}.png")
                    val outStream = FileOutputStream(saveFile)
                    // The nested use calls close the output stream and then the body stream, even
                    // when a read or write throws.
                    inputStream.use { inp ->
                        outStream.use { out ->
                            val buff = ByteArray(1024)
                            var len: Int
                            while (inp.read(buff).also { len = it } != -1) {
                                out.write(buff, 0, len)
                            }
                        }
                    }
                    saveFile
                } catch (e: Exception) {
                    // A FileOutputStream that cannot be created throws before inputStream.use.
                    httpResp.close()
                    null
                }
            } ?: run {
                listener.onFailure(3, "save file failed")
                return@launch
            }
            listener.onSuccess(saveFile)
        }
    }

    /**
     * The same terminal ID is passed as two request arguments. The STATE_DOING value is set
     * synchronously, so this must be called on the main thread.
     */
    fun getSmsVerifyCode(phone: String, verifyImgCode: String) {
        val sign = terminalId()
        getSmsVerifyCodeStateLd.value = STATE_DOING to "开始查询"
        viewModelScope.launch {
            val result = try {
                apiService.getSmsCodeResult(sign, phone, sign, verifyImgCode)
            } catch (e: Exception) {
                logger.e("getSmsVerifyCode exception", e)
                null
            }
            logger.d("getSmsVerifyCode result is $result")
            if (result == null) {
                getSmsVerifyCodeStateLd.value = STATE_FAILURE to "网络异常"
            } else {
                getSmsVerifyCodeStateLd.value = result.code to result.msg
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // viewModelScope is already cancelled when onCleared runs, so without NonCancellable this
        // launch would never start.
        viewModelScope.launch(NonCancellable) {
            // File.delete removes a directory only when it is empty, hence the files are deleted
            // first; nested subfolders would make the final delete fail.
            verifyDir?.let {
                it.listFiles()?.forEach { verifyFile ->
                    val deleteSubResult = verifyFile.delete()
                    logger.d("delete $verifyFile : $deleteSubResult")
                }

                val deleteResult = it.delete()
                logger.d("delete $it : $deleteResult")
            }
        }
    }


    /**
     * Starts as null before any login, is true while a request is in flight, and becomes false
     * once onNext or onError fires.
     */
    val loginStateLd = MutableLiveData<Boolean>(null)

    /** 登录结果 */
    val loginResultLd = MutableLiveData<LoginResult>()

    /**
     * 登录
     */
    fun getLogin(terminalId : String,username: String, password: String, version: String, rule: Int) {
        loginStateLd.value = true
        httpEngine.getLoginIn(terminalId,username, password, version, Constants.LOGIN_TYPE, rule,object :
            Observer<LoginResult> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: LoginResult) {
                loginStateLd.value = false
                loginResultLd.value = t
            }

            // Any error becomes a synthetic LoginResult with code -2, so observers of
            // loginResultLd handle failures through the same type as server responses.
            override fun onError(e: Throwable) {
                loginStateLd.value = false
                val loginResult = LoginResult()
                loginResult.code = -2
                loginResult.msg = "网络错误，请检查网络"
                loginResultLd.value = loginResult
            }

        })
    }

}
