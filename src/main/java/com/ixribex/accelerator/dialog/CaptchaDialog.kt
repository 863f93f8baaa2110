/*
 * Shows an image captcha in a dialog fragment with a transparent window background. onCreate gets
 * the activity's LoginViewModel. onCreateView inflates the layout. onViewCreated gives the captcha
 * listener to the captcha view, asks the view model for a new verification image, and observes
 * verifyImgLd to show the result. Any dismissal is reported to the optional dismissListener.
 */
package com.ixribex.accelerator.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixribex.accelerator.R
import com.ixribex.accelerator.databinding.DialogVerifyCaptchaBinding
import com.ixribex.accelerator.login.LoginViewModel
import com.ixribex.accelerator.view.captcha.Captcha

class CaptchaDialog: DialogFragment() {
    private lateinit var binding: DialogVerifyCaptchaBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Set by newInstance and handed to the captcha view in onViewCreated, so it must be assigned
     * before the view is created.
     */
    var captchaListener: Captcha.CaptchaListener? = null


    var dismissListener: DismissListener? = null

    companion object {
        fun newInstance(
            listener: Captcha.CaptchaListener
        ) = CaptchaDialog().apply {
            this.captchaListener = listener
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so this dialog shares one LoginViewModel
        // instance and its verifyImgLd with the activity's other fragments.
        loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogVerifyCaptchaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.captcha.setCaptchaListener(captchaListener)
        loginViewModel.switchImageVerify()
        // The observer is tied to viewLifecycleOwner, so it stops with the dialog's view. When
        // first is true, the URL in second is loaded; otherwise the bundled cat drawable is shown.
        loginViewModel.verifyImgLd.observe(viewLifecycleOwner) {
            if (it.first) {
                binding.captcha.setBitmap(it.second.url)
            } else {
                binding.captcha.setBitmap(R.drawable.cat)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling, however the dialog was closed.
        dismissListener?.onDialogDismiss()
    }

    interface DismissListener {
        fun onDialogDismiss()
    }

}
