/*
 * Shows the app's about screen. It sets the title and a back action that finishes the activity,
 * prints the version from StringUtils.getVersion() after a fixed prefix, and labels two rows.
 * Tapping either row builds a Bundle with a "url" taken from WebViewActivity and a "name" equal to
 * that row's label. It then passes the Bundle to UIUtils.intentActivity to open WebViewActivity.
 */
package com.ixribex.accelerator.main

import android.os.Bundle
import android.view.LayoutInflater
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.databinding.ActivityAboutOusBinding
import com.ixribex.accelerator.view.util.StringUtils
import com.ixribex.accelerator.view.util.UIUtils
import com.ixribex.accelerator.web_view.WebViewActivity

class AboutOusActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutOusBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutOusBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        titleTv?.text = "关于我们"
        backView?.setOnClickListener {
            finish()
        }
        binding.tvJszVersion.text = "当前版本号：V${StringUtils.getVersion()}"

        binding.layoutProfile.attribute.text =  "用户协议"

        binding.layoutPrivacy.attribute.text =  "隐私政策"

        // The "name" sent for each row is the same text as the label set on that row above, so the
        // two stay in step.
        binding.layoutPrivacy.root.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url",WebViewActivity.privacy_url)
            bundle.putString("name","隐私政策")
            UIUtils.intentActivity(WebViewActivity::class.java,bundle,this)
        }
        binding.layoutProfile.root.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url",WebViewActivity.profile_url)
            bundle.putString("name","用户协议")
            UIUtils.intentActivity(WebViewActivity::class.java,bundle,this)
        }

    }
}
