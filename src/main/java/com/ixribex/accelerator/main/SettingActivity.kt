/*
 * Settings screen with four entries: account cancellation, cache clearing, an about page and
 * logout. Every entry except the about page first asks for confirmation in a two-button dialog.
 * Confirming logout or cancellation sends the Android id and the stored phone to SettingViewModel.
 * The view model's LiveData results are observed in onCreate and handled by accountExit and
 * accountCancel, and a zero code posts RESTART_APP on the default EventBus. The cache size is
 * computed in the background step of RxJavaUtil.run, once at start and again after clearCache
 * finishes, and the last size is reused in the clear-cache dialog text.
 */
package com.ixribex.accelerator.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.luck.picture.lib.tools.ToastUtils
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.databinding.ActivitySettingBinding
import com.ixribex.accelerator.dialog.TwoButtonDialog
import com.ixribex.accelerator.event.EventConstants
import com.ixribex.accelerator.event.MessageEvent
import com.ixribex.accelerator.view.util.DataCleanManager
import com.ixribex.accelerator.view.util.RxJavaUtil
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.ToastUtil
import com.ixribex.accelerator.view.util.UIUtils

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingBinding
    lateinit var viewModel: SettingViewModel
    /**
     * The clear-cache dialog shows this until refreshTotalCacheSize replaces it with the computed
     * size.
     */
    var totalCacheSize:String ="0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Scoped to this activity, so the view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        titleTv?.text = "设置"
        backView?.setOnClickListener {
            finish()
        }
        // Requests start only from dialog buttons, so these observers are in place before any
        // result can arrive. With this activity as owner, they are removed when it is destroyed.
        viewModel.accountExitResultLd.observe(this){ it ->
            accountExit(it)
        }
        viewModel.accountCancelResultLd.observe(this){
            accountCancel(it)
        }

        // The three rows share one included layout that differs only by label, and layout2's value
        // view is filled later with the cache size.
        binding.layout1.attribute.text="注销账号"
        binding.layout2.attribute.text="清除缓存"
        binding.layout3.attribute.text="关于闪猫加速"

        binding.layout1.root.setOnClickListener {
            // A new dialog is built on every click, so no listener or content carries over from an
            // earlier click.
            val dialog = TwoButtonDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setContent("注销后将清空全部个人数据，您的账号会被清除(包括服务未到期的套餐)，请慎重!")
            dialog.setTitleVisible()
            dialog.setButton("注销", "取消")
            dialog.setOnItemClickListener(object : TwoButtonDialog.OnItemClickListener {
                override fun OnOkItemClick() {
                    // The dialog is hidden before the request, and the outcome returns later
                    // through accountCancelResultLd.
                    dialog.hide()
                    val phone = SpHelper.phone()
                    viewModel.accountCancel(
                            SystemUtil.getAndroidId(this@SettingActivity),phone
                    )
                }

                override fun OnCancelItemClick() {
                    dialog.hide()
                }

            })

        }

        binding.layout2.root.setOnClickListener {
            // The size comes from the latest finished refresh; for example, a refresh that
            // produced 2.5MB puts that text inside the parentheses.
            val content = "清除图片等系统临时数据(${totalCacheSize}), 不会影响您正常的加速, 是否继续清理?"
            val dialog = TwoButtonDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setContent(content)
            dialog.setTitleVisible()
            dialog.setButton("清除缓存", "取消")
            dialog.setOnItemClickListener(object : TwoButtonDialog.OnItemClickListener {
                override fun OnOkItemClick() {
                    dialog.hide()
                    clearCache()
                }

                override fun OnCancelItemClick() {
                    dialog.hide()
                }

            })


        }

        binding.layout3.root.setOnClickListener {
            UIUtils.intentActivity(AboutOusActivity::class.java,null,this)
        }

        binding.tvLoginOut.setOnClickListener {
            val dialog = TwoButtonDialog(this)
            dialog.setTitle("提示")
            dialog.setContent("确认退出登录吗？")
            dialog.setTitleVisible()
            dialog.setButton(getString(R.string.sure), "取消")
            dialog.setOnItemClickListener(object : TwoButtonDialog.OnItemClickListener {
                override fun OnOkItemClick() {
                    dialog.hide()
                    val phone = SpHelper.phone()
                    // The logout result comes back through accountExitResultLd, which is handled
                    // by accountExit.
                    viewModel.accountExit(
                            SystemUtil.getAndroidId(this@SettingActivity), phone,
                    )
                }

                override fun OnCancelItemClick() {
                    dialog.hide()
                }

            })



        }

        // Runs at the end of onCreate, after binding is set, because onFinish writes into layout2.
        refreshTotalCacheSize()
    }

    /**
     * Clears through DataCleanManager in the background step, and onFinish ignores the empty
     * string returned there. On finish it shows a toast and then recomputes the size, so the row
     * and the next dialog reflect the cleared cache. An error gives no toast and no refresh.
     */
    fun clearCache(){
        RxJavaUtil.run(object : RxJavaUtil.OnRxAndroidListener<String?> {
            override fun doInBackground(): String? {
                DataCleanManager.clearAllCache(this@SettingActivity)
                return ""
            }

            override fun onFinish(result: String?) {
                ToastUtils.s(this@SettingActivity,"缓存清空成功")
                refreshTotalCacheSize()
            }

            override fun onError(e: Throwable?) {}
        })
    }

    /**
     * Stores the size in totalCacheSize for the dialog and also returns it, so onFinish can show
     * the size in layout2's value view and make that view visible.
     */
    fun refreshTotalCacheSize() {
        RxJavaUtil.run(object : RxJavaUtil.OnRxAndroidListener<String?> {
            override fun doInBackground(): String {
                totalCacheSize = DataCleanManager.getTotalCacheSize(this@SettingActivity)
                return totalCacheSize
            }

            override fun onFinish(result: String?) {
                binding.layout2.value.visibility = View.VISIBLE
                binding.layout2.value.text = result
            }

            override fun onError(e: Throwable?) {}
        })
    }

    /**
     * Code 0 posts RESTART_APP without a toast. Any other code toasts msg, including the -2 the
     * view model builds on network failure.
     */
    fun accountExit(baseResult: BaseResult) {
        if (baseResult.code==0){
            EventBus.getDefault().post(MessageEvent(EventConstants.RESTART_APP, ""))
        }else{
            ToastUtil.getInstance(this,baseResult.msg).show()
        }
    }
    /**
     * Unlike accountExit, this also toasts msg on success, before posting the restart event.
     */
    fun accountCancel(baseResult: BaseResult) {
        if (baseResult.code==0){
            ToastUtil.getInstance(this,baseResult.msg).show()
            EventBus.getDefault().post(MessageEvent(EventConstants.RESTART_APP, ""))
        }else{
            ToastUtil.getInstance(this,baseResult.msg).show()
        }
    }
}
