/*
 * Shows the detail of one message whose id comes from the launching intent's "id" extra. onCreate
 * sets up the binding and view model, styles the status bar with ImmersionBar, sends the request
 * in initData, hides layout_base_top and then observes messageInfoLd. getMessageInfo writes the
 * title, content and send time. Templates coded "expire" also show a buy section with an equity
 * name and validity date, and the buy button opens a mini program through SystemUtil using values
 * from AppCache.
 */
package com.ixribex.accelerator.main

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.ixribex.accelerator.AppCache
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.databinding.ActivityMessageSystemInfoBinding
import com.ixribex.accelerator.main.model.MessageInfoResult
import com.ixribex.accelerator.view.util.SystemUtil

class MessageSystemInfoActivity:BaseActivity() {

    private lateinit var binding:ActivityMessageSystemInfoBinding

    private lateinit var viewModel: MessageSystemInfoViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageSystemInfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(MessageSystemInfoViewModel::class.java)
        // Transparent status bar with dark icons, and content not fitted around system windows, so
        // the layout draws under the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 1.0f)
            .init()
        initView()
        initData()

        layout_base_top.visibility=View.GONE

        // Registered after the request in initData; LiveData still passes a reply that arrived
        // earlier to this new observer.
        viewModel.messageInfoLd.observe(this) { getMessageInfo(it) }
    }

    private fun initView() {
        binding.tvPageName.text = "消息详情"
        binding.llBack.setOnClickListener {
            finish()
        }
        binding.tvBuy.setOnClickListener {
            SystemUtil.gotoMiNi(
                this,
                AppCache.getInstance().miniUserName,
                AppCache.getInstance().miniPath
            )
        }
    }

    private fun initData() {
        // A missing extras bundle or id becomes an empty string, and that is still sent as the
        // message id.
        val messageId = intent?.extras?.getString("id", "") ?: ""
        viewModel.getMessageInfo(messageId)

    }

    fun getMessageInfo(messageInfoResult: MessageInfoResult) {
        // Any non-zero code leaves every view as the layout defined it.
        if (messageInfoResult.code == 0) {
            binding.tvMessageTitle.text = messageInfoResult.data.templateTitle
            binding.tvMessageContent.text = messageInfoResult.data.messageContent
            binding.tvMessageTime.text = messageInfoResult.data.sendTimeStr
            if (messageInfoResult.data.templateCode.equals("expire")) {
                binding.llBuy.visibility = View.VISIBLE
                binding.tvEquityName.visibility = View.VISIBLE
                binding.tvValidityDate.visibility = View.VISIBLE
                // TextUtils.isEmpty treats null and empty alike, so either value keeps the text
                // the layout already had.
                if(!TextUtils.isEmpty(messageInfoResult.data.equityTitle)){
                    binding.tvEquityName.text = messageInfoResult.data.equityTitle
                }
                if(!TextUtils.isEmpty(messageInfoResult.data.validityDate)){
                    binding.tvValidityDate.text = messageInfoResult.data.validityDate
                }
            } else {
                // Other templates hide all three expiry views.
                binding.llBuy.visibility = View.GONE
                binding.tvEquityName.visibility = View.GONE
                binding.tvValidityDate.visibility = View.GONE
            }
        }
    }

}
