/*
 * Runs a phone-number login screen where an SMS code can be requested only after a captcha dialog
 * passes, and login goes through LoginViewModel. A text watcher and focus listeners copy the
 * trimmed phone and code fields into mobileNumber and password, and the captcha flow checks that
 * cached copy rather than the field itself. Passing the captcha calls getSmsVerifyCode, whose
 * state LiveData drives a progress dialog and a 60-second TimeCountDown that locks the send
 * button. loginStateLd and loginResultLd drive the progress dialog and the final result, which on
 * success saves the session to SPUtils and opens MainActivity.
 */
package com.ixribex.accelerator.login

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elvishew.xlog.XLog
import com.gyf.immersionbar.ImmersionBar
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.databinding.ActivityLoginBinding
import com.ixribex.accelerator.dialog.CaptchaDialog
import com.ixribex.accelerator.http.Constants
import com.ixribex.accelerator.login.model.LoginResult
import com.ixribex.accelerator.login.model.VerifyInfo
import com.ixribex.accelerator.main.MainActivity
import com.ixribex.accelerator.view.captcha.Captcha
import com.ixribex.accelerator.view.util.MD5Util
import com.ixribex.accelerator.view.util.SPUtils
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.ToastUtil
import com.ixribex.accelerator.view.util.UIUtils
import com.ixribex.accelerator.web_view.WebViewActivity
import java.util.Base64

/**
 * 封装的登录页
 */
class LoginActivity : BaseActivity(){

    private val logger = XLog.tag(LoginActivity::class.java.simpleName)

    /*数据绑定*/
    private lateinit var binding: ActivityLoginBinding

    /*登录相关ViewModel*/
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Holds the captcha dialog while it is on screen; onClickCode opens a new one only when this
     * is null, and the dialog's dismiss listener clears it, so repeated taps cannot stack dialogs.
     */
    private var captchaDialog: CaptchaDialog? = null

    /**
     * Toggled by the ivAgree checkbox image; the login button refuses to proceed while it is
     * false.
     */
    private var isAgreed = false

    /**
     * Trimmed copies of the two input fields, refreshed by updatePhoneViewState and
     * updatePasswordViewState; onClickCode and onInputVerifyImgCode read mobileNumber instead of
     * the EditText.
     */
    var mobileNumber: String? = null
    var password: String? = null

    //创建倒计时，用于控制验证码获取次数
    private var timeCountDown: TimeCountDown? = null
    var currentMobileNumber: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // Makes the status bar transparent with dark icons and lets the layout draw under it.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 1.0F)
            .init()
        // Views and click listeners are set up before the observers below, because the observers
        // write to binding views as soon as LiveData delivers a value.
        initView()

        initData()

        copyContent()

        /*短信验证码发送状态*/
        loginViewModel.getSmsVerifyCodeStateLd.run {
            // Each value is a code and message pair: -2 marks the request start, 0 success, and a
            // positive value a server error; any other negative value only hides the progress
            // dialog.
            observe(this@LoginActivity) {
                val code = it.first
                val msg = it.second
                if (code == -2) {
                    //开始
                    showProgressDialog()
                    return@observe
                }
                hideProgressDialog()
                //结束
                if (code == 0) {
                    //发送成功
                    ToastUtil.getInstance(this@LoginActivity, msg).show()
                    // While the countdown runs the button stays disabled and greyed; finishTimer
                    // restores it.
                    binding.codeTime.isEnabled = false
                    binding.codeTime.setBackgroundResource(R.drawable.shape_bg_f7f7f7)
                    binding.codeTime.setTextColor(getColor(R.color.color_aaaaaa))

                    // Counts down 60000 ms in 1000 ms steps, so onTick fires about once a second
                    // and onFinish after one minute.
                    val timer = TimeCountDown(60000, 1000)
                    timer.start()
                    timeCountDown = timer
                } else if (code > 0) {
                    // For 4401 the captcha dialog is shown again, so the user can pass it and
                    // retry the SMS request without tapping the send button.
                    if (code == 4401) {
                        ToastUtil.getInstance(this@LoginActivity, "请输入正确的图形验证码").show()
                        onClickCode()
                    } else {
                        ToastUtil.getInstance(this@LoginActivity, "网络错误，请检查网络").show()
                    }

                }
            }
        }


        /*登录状态*/
        loginViewModel.loginStateLd.run {
            observe(this@LoginActivity) {
                if (it == null) {
                    return@observe
                }
                if (it) {
                    showProgressDialog()
                } else {
                    hideProgressDialog()
                }
            }
        }

        loginViewModel.loginResultLd.run {
            observe(this@LoginActivity) {
                // Every LoginResult is passed to login, which branches on its code.
                login(it)
            }
        }
    }


    fun getSmsCode(baseResult: BaseResult) {
        ToastUtil.getInstance(this, baseResult.msg).show()
    }

    /**
     * Cancels any running countdown and puts the send button back to its enabled look; used both
     * when the countdown ends and in onDestroy, so no tick runs after the activity is gone.
     */
    private fun finishTimer() {
        timeCountDown?.cancel()
        timeCountDown = null
        binding.codeTime.text = "获取验证码"
        binding.codeTime.isEnabled = true
        binding.codeTime.setBackgroundResource(R.mipmap.btn_code_time_bg)
        binding.codeTime.setTextColor(getColor(R.color.white))
    }

    private fun userAgreement() {
        // In this 20-character text, index 7 to 12 is 《用户协议》 and 14 to 19 is 《隐私政策》; the span end
        // is exclusive, hence 13 and 20.
        val ssb = SpannableString("我已阅读并同意《用户协议》和《隐私政策》")//7 --13  --- 14 --20

        ssb.setSpan(object : ClickableSpan() {
            //可点击文本实现方法
            override fun onClick(widget: View) {
                var bundle = Bundle()
                bundle.putString("url", WebViewActivity.profile_url)
                bundle.putString("name", "用户协议")
                UIUtils.intentActivity(WebViewActivity::class.java, bundle, this@LoginActivity)
            }

            //可实现去除超链接下划线
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_02d0c4) //文字颜色
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            //可点击文本实现方法
            override fun onClick(widget: View) {
                var bundle = Bundle()
                bundle.putString("url", WebViewActivity.privacy_url)
                bundle.putString("name", "隐私政策")
                UIUtils.intentActivity(WebViewActivity::class.java, bundle, this@LoginActivity)
            }

            //可实现去除超链接下划线
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_02d0c4) //文字颜色
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)


        // A transparent highlight keeps a tapped link from getting a coloured background, and
        // LinkMovementMethod is what lets the ClickableSpans receive taps at all.
        binding.tvAgreement.highlightColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = ssb
    }

    private fun initView() {
        // Hides the inherited top view layout_base_top.
        layout_base_top.visibility = View.GONE
        binding.etPhone.addTextChangedListener(watcherPhone)

        // Takes an initial snapshot of both fields; later changes reach these fields only through
        // the watcher and the focus listeners.
        mobileNumber = binding.etPhone.text.toString().trim()
        password = binding.etPassword.text.toString().trim()

        binding.codeTime.setBackgroundResource(R.mipmap.btn_code_time_bg)
        binding.codeTime.setTextColor(getColor(R.color.white))

        //用户协议
        userAgreement()
        getFocusListener()
        //点击发送验证码
        binding.codeTime.setOnClickListener {
            onClickCode()
        }
        //点击手机号清除
        binding.ivPhoneDel.setOnClickListener {
            binding.etPhone.setText(null)
        }

        // Flips isAgreed and swaps the checkbox image to match it.
        binding.ivAgree.setOnClickListener({
            //记录状态变化
            if (isAgreed) {
                binding.ivAgree.setImageResource(R.mipmap.ico_select_no)
                isAgreed = false
            } else {
                binding.ivAgree.setImageResource(R.mipmap.ico_select_yes)
                isAgreed = true
            }
        })

        // Checks run in this order: agreement, empty phone, phone length, empty code, and the
        // first one that fails shows a toast and stops the login.
        binding.loginIn.setOnClickListener {
            if (!isAgreed) {
                ToastUtil.getInstance(this, "请您认真阅读并勾选《用户协议》和《隐私政策》后登录").show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.etPhone.text.toString())) {
                ToastUtil.getInstance(this, "请输入手机号码").show()
                return@setOnClickListener
            }
            // Length is counted untrimmed, unlike the enabled check in updatePhoneViewState.
            val phoneLength = binding.etPhone.text?.toString()?.length ?: 0
            if (phoneLength != 11) {
                ToastUtil.getInstance(this, "请输入正确的手机号码").show()
                return@setOnClickListener
            }

            val passwordText = binding.etPassword.text?.toString() ?: ""
            if (passwordText.isEmpty()) {
                ToastUtil.getInstance(this, "请输入验证码").show()
                return@setOnClickListener
            }

            // Four or more characters are sent as typed with login type 2; shorter input is
            // MD5-hashed and Base64-encoded and sent with type 1.
            if (passwordText.length >= 4) {
                loginViewModel.getLogin(
                    SystemUtil.getAndroidId(this),
                    binding.etPhone.text.toString(),
                    binding.etPassword.text.toString(),
                    Constants.VERSION.toString(),
                    2
                )
            } else {
                // java.util.Base64 exists only from Android O (API 26), so older devices send the
                // input as typed with type 2 and return early.
                val md5Base64 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    val encryptMd5 = MD5Util.encrypt2ToMD5(passwordText)

                    Base64.getEncoder().encodeToString(encryptMd5.toByteArray(Charsets.UTF_8))

                } else {
                    val androidId = SystemUtil.getAndroidId(this)
                    loginViewModel.getLogin(
                        androidId,
                        binding.etPhone.text.toString(),
                        binding.etPassword.text.toString(),
                        Constants.VERSION.toString(),
                        2
                    )
                    return@setOnClickListener
                }

                val androidId = SystemUtil.getAndroidId(this)
                loginViewModel.getLogin(
                    androidId,
                    binding.etPhone.text.toString(),
                    md5Base64,
                    Constants.VERSION.toString(),
                    1
                )


            }
        }

    }

    /**
     * Any edit to the phone field re-caches both fields and re-evaluates whether the login button
     * is enabled.
     */
    val watcherPhone = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updatePhoneViewState()
        }

    }

    private fun getFocusListener() {
        binding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                updatePhoneViewState()
            }
        }

        binding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Focusing the code field hides the phone field's clear icon.
                binding.ivPhoneDel.visibility = View.GONE

                updatePasswordViewState()
            }
        }
    }

    private fun updatePhoneViewState() {
        mobileNumber = (binding.etPhone.text?.toString() ?: "").trim()
        password = (binding.etPassword.text?.toString() ?: "").trim()
        // The button is enabled only for a trimmed phone of exactly 11 characters; for example "
        // 13800000000 " counts as 11 here.
        binding.loginIn.isEnabled = mobileNumber?.length == 11
    }

    private fun updatePasswordViewState() {
        mobileNumber = (binding.etPhone.text?.toString() ?: "").trim()
        password = (binding.etPassword.text?.toString() ?: "").trim()
    }

    private fun onClickCode() {
        val phone = mobileNumber
        if (phone.isNullOrEmpty()) {
            ToastUtil.getInstance(this, "请输入手机号码").show()
            return
        }
        if (phone.length != 11) {
            ToastUtil.getInstance(this, "请输入正确的手机号码").show()
            return
        }

        if (captchaDialog == null) {
            val listener = object : Captcha.CaptchaListener {
                override fun onAccess(time: Long): String {
                    captchaDialog?.dismiss()
                    // Takes the verifyCode from the VerifyInfo held in verifyImgLd, or an empty
                    // string when there is no value or no VerifyInfo, and passes it on to request
                    // the SMS code.
                    val verifyImgCode =
                        (loginViewModel.verifyImgLd.value as? Pair<Boolean, VerifyInfo?>)?.second?.verifyCode
                            ?: ""
                    logger.d("验证通过 : $verifyImgCode")
                    onInputVerifyImgCode(verifyImgCode)
                    return "验证通过"
                }

                // Returns only a message, so after a failed try the dialog stays open for another
                // attempt.
                override fun onFailed(failCount: Int): String {
                    return "验证失败"
                }

                // After too many failures the dialog closes and nothing is requested.
                override fun onMaxFailed(): String {
                    captchaDialog?.dismiss()
                    ToastUtil.getInstance(this@LoginActivity, "请稍后再试").show()
                    return "可以走了"
                }
            }
            val instance = CaptchaDialog.newInstance(listener)
            captchaDialog = instance
            // Clearing the reference on dismiss is what allows the next onClickCode call to open a
            // fresh dialog.
            instance.dismissListener = object : CaptchaDialog.DismissListener {
                override fun onDialogDismiss() {
                    captchaDialog = null
                }
            }
            instance.show(supportFragmentManager, "login_code_captcha")
        }
    }

    /**
     * 图形验证通过后，请求发送短信验证码
     */
    private fun onInputVerifyImgCode(verifyImgCode: String) {
        logger.d("图片验证码 = $verifyImgCode, mobileNumber = $mobileNumber")
        // The local copy shadows the field; if no phone has been cached, no SMS request is made.
        val mobileNumber = mobileNumber ?: return
        loginViewModel.getSmsVerifyCode(mobileNumber, verifyImgCode)
    }

    private fun onCountDownFinish() {
        finishTimer()
        binding.codeTime.setText(R.string.login_by_get_code)

        // Only a kept value is put back; a null would erase the code the user typed.
        currentMobileNumber?.let { binding.etPassword.setText(it) }
    }


    /**
     * Code -2 and any code other than 0 only show the server message; 0 saves the session and
     * leaves the screen.
     */
    fun login(loginResult: LoginResult) {
        when (loginResult.code) {
            -2 -> {
                ToastUtil.getInstance(this, loginResult.msg).show()
            }
            0 -> {
                // "rule" is 2 when the untrimmed phone field has six or more characters, else 1.
                var length = binding.etPhone.text?.toString()?.length ?: 0
                if (length >= 6) {
                    SPUtils.put("rule", 2)
                } else {
                    SPUtils.put("rule", 1)
                }
                // Saves token, dataKey, the cached phone and the uid as a string, then starts
                // MainActivity with type 1 and finishes, so Back does not return to login.
                SPUtils.put("token", loginResult.data.token)
                SPUtils.put("dataKey", loginResult.data.dataKey)
                SPUtils.put("phone", mobileNumber)
                SPUtils.put("uid", loginResult.data.uid.toString())
                val bundle = Bundle()
                bundle.putInt("type", 1)
                UIUtils.intentActivity(MainActivity::class.java, bundle, this)
                finish()
            }
            else -> ToastUtil.getInstance(this, loginResult.msg).show()
        }
    }

    /**
     * Cancelling the timer here prevents onTick and onFinish from touching views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        finishTimer()
    }

    /**
     * Back closes this screen and consumes the event; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 测试剪贴板内容
     */
    private fun copyContent() {
        // Returns quietly if the service is missing, the clipboard is empty, or the first item is
        // absent.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        if (clipboard.hasPrimaryClip()) {
            val clipData = clipboard.primaryClip ?: return
            if (clipData.itemCount == 0) {
                return
            }
            val item = clipData.getItemAt(0) ?: return
            val content = item.text
            // Only the length is printed: the clip may hold a password, and printed text ends up
            // in the system log.
            if (content != null) {
                println("粘贴板内容：${content.length} 个字符")
            }
        }

    }

    private fun initData() {
    }


    /**
     * 倒计时控制器
     */
    private inner class TimeCountDown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Skips the update once the activity is finishing.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (!isFinishing) {
                // Whole seconds left, rounded down: 59999 ms shows "59s".
                binding.codeTime.text = (millisUntilFinished / 1000).toString() + "s"
            }
        }

        /**
         * Hands off to the activity so the button reset happens in finishTimer.
         */
        override fun onFinish() {
            onCountDownFinish()
        }
    }


}
