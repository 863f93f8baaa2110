/*
 * Routes app start. If the stored is_agree value is true, it opens LoginActivity when no token is
 * stored and MainActivity otherwise, then finishes itself. If it is not true, it builds the
 * agreement dialog, where accepting stores true and reruns init, and declining stores false and
 * closes the activity.
 */
package com.ixribex.accelerator.splash

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixribex.accelerator.dialog.AgreementDialog
import com.ixribex.accelerator.login.LoginActivity
import com.ixribex.accelerator.main.MainActivity
import com.ixribex.accelerator.view.util.SPUtils
import com.ixribex.accelerator.view.util.UIUtils

class SplashActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()

    }

    fun init(){
        val isAgree =
                SPUtils.get("is_agree", false)
        // The as? cast makes any non-Boolean result, including null, count as not agreed.
        if (isAgree as? Boolean == true) {
            val token = SPUtils.get("token", "") as? String
            // A stored empty string and a non-String value both send the user to login.
            if (token.isNullOrEmpty()) {
                UIUtils.intentActivity(LoginActivity::class.java, null, this)
                finishActivity()
            } else {
                UIUtils.intentActivity(MainActivity::class.java, null, this)
                finishActivity()
            }
        } else {
            showDialog()

        }
    }

    private fun showDialog() {
        val mAgreementDialog = AgreementDialog(this)
        mAgreementDialog.setOnItemClickListener(object : AgreementDialog.OnItemClickListener {
            override fun OnOkItemClick() {
                SPUtils.put("is_agree", true)
                mAgreementDialog.hide()
                init()
            }

            override fun OnCancelItemClick() {
                SPUtils.put("is_agree", false)
                mAgreementDialog.hide()
                finishActivity()
            }
        })
    }

    fun finishActivity(){
        finish()
    }
}
