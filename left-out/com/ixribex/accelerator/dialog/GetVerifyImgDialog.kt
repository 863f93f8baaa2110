/*
 * Shows a non-cancelable captcha dialog as soon as it is constructed. The window gets the
 * dialog_get_verify_img layout, and the captcha image is fetched through the LoginViewModel and
 * loaded from the returned file with Glide. Tapping the image fetches a new one. Tapping the done
 * view passes non-empty input to listener.onItemClick. Any dismissal reaches listener.onDismiss.
 */
package com.ixribex.accelerator.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.ixribex.accelerator.R
import com.ixribex.accelerator.login.LoginViewModel
import com.ixribex.accelerator.view.util.ToastUtil
import java.io.File

/**
 * @ Describe 获取验证码窗口
 */
class GetVerifyImgDialog(private val context: Context, private val viewModel: LoginViewModel) {

    /**
     * Assigned in initView from init, so it is set before any public method can run.
     */
    private lateinit var dlg: AlertDialog

    private var titleTv: TextView? = null
    private var inputDoneTv: TextView? = null

    private var verifyCodeEt: EditText? = null
    private var verifyCodeIv: ImageView? = null

    private val handler = Handler(Looper.getMainLooper())
    var listener: OnItemClickListener? = null


    init {
        initView()
    }

    private fun initView() {
        dlg = AlertDialog.Builder(context, R.style.MyDialog).create()
        // The listener is read when the dialog is dismissed, so one assigned after construction is
        // still called.
        dlg.setOnDismissListener {
            listener?.onDismiss()
        }
        // The window's content is set only after show, and all findViewById calls below rely on
        // that layout.
        dlg.show()
        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(false)
        dlg.window?.let {
            it.setContentView(R.layout.dialog_get_verify_img)
            titleTv = it.findViewById(R.id.tv_dialog_title)
            verifyCodeEt = it.findViewById(R.id.verify_code_et)
            // 延迟弹起输入框
            handler.postDelayed({ focusVerifyCodeEt() }, 1000)
            inputDoneTv = it.findViewById(R.id.input_code_done_tv)
            inputDoneTv?.setOnClickListener {
                onInputDoneClick()
            }
            verifyCodeIv = it.findViewById(R.id.verify_code_img)
            verifyCodeIv?.setOnClickListener {
                queryVerifyCodeImg()
            }
            // AlertDialog can keep this flag set, which would stop the soft keyboard from
            // appearing for the EditText.
            it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        // First fetch happens here; later fetches come only from taps on the image.
        queryVerifyCodeImg()
    }

    /**
     * 输入框获取焦点
     */
    private fun focusVerifyCodeEt() {
        verifyCodeEt?.let {
            // 获取焦点
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 点击事件分发
     */
    private fun onInputDoneClick() {
        // A missing view or null text becomes an empty string, so it gets the same toast as empty
        // input.
        val content = verifyCodeEt?.text?.toString() ?: ""
        if (content.isEmpty()) {
            ToastUtil.getInstance(context, "请输入验证码").show()
            return
        }
        // The dialog stays open after submitting; closing it is left to hide().
        listener?.onItemClick(content)
    }

    private fun queryVerifyCodeImg() {
        viewModel.queryVerifyCodeImg(object : LoginViewModel.QueryVerifyCodeImgListener{
            override fun onSuccess(verifyCodeImgFile: File) {
                verifyCodeIv?.let {
                    Glide.with(context).asBitmap().load(verifyCodeImgFile).into(it)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // The code and msg are ignored; the toast tells the user to tap the image to
                // retry.
                ToastUtil.getInstance(context, "点击图片重新获取").show()
            }
        })
    }

    /**
     * 初始化标题
     */
    fun setTitle(text: String) {
        titleTv?.text = text
    }

    /**
     * 设置输入框内容
     */
    fun setEditText(text: String) {
        verifyCodeEt?.setText(text)
    }

    /**
     * 销毁页面
     */
    fun hide() {
        dlg.hide()
        // cancel dismisses the dialog, so the dismiss listener runs and listener.onDismiss is
        // called.
        dlg.cancel()
    }

    interface OnItemClickListener {
        fun onItemClick(content: String)
        fun onDismiss()
    }
}
