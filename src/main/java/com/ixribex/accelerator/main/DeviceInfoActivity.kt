/*
 * Shows the details of one device and lets the user unbind it. onCreate reads "devId" from the
 * intent, requests the detail through DeviceInfoViewModel and observes three LiveData values. The
 * busy flag toggles the progress dialog, the detail result fills six key/value rows, and the
 * unbind result either finishes with RESULT_OK or shows a toast. The unbind request starts only
 * from the confirm button of the dialog built in the no-argument unBindDevice.
 */
package com.ixribex.accelerator.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.databinding.ActivityDeviceInfoBinding
import com.ixribex.accelerator.dialog.TwoButtonDialog
import com.ixribex.accelerator.main.model.DeviceInfoResult
import com.ixribex.accelerator.view.util.ToastUtil

class DeviceInfoActivity : BaseActivity() {
    private lateinit var binding:ActivityDeviceInfoBinding
    lateinit var viewModel: DeviceInfoViewModel
    /**
     * Stays empty until onCreate reads the "devId" extra. A missing extra leaves it empty, and
     * that empty id is still sent to both requests.
     */
    var devId = ""
    var isSpeed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceInfoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(DeviceInfoViewModel::class.java)

        titleTv?.text = "设备详情"
        backView?.setOnClickListener {
            finish()
        }
        binding.layout1.key.text = "设备名"
        binding.layout2.key.text = "设备号"
        binding.layout3.key.text = "WIFI名称"
        binding.layout4.key.text = "加速状态"
        binding.layout5.key.text = "设备套餐"
        binding.layout6.key.text = "加速套餐"

        binding.tvUnBindDevice.setOnClickListener {
            unBindDevice()
        }

        devId = intent.getStringExtra("devId")?:""
        isSpeed = intent.getBooleanExtra("isSpeed",false)

        // The request can go out before the observers below are attached, because LiveData hands
        // its latest value to an observer once it starts observing.
        viewModel.getDeviceDetail(devId)

        viewModel.httpStateLd.observe(this) {
            if (it) showProgressDialog() else hideProgressDialog()
        }
        viewModel.deviceDetailLd.observe(this) {
            getDeviceDetail(it)
        }
        viewModel.unbindResultLd.observe(this) {
            unBindDevice(it)
        }


    }

    /**
     * Builds the confirmation dialog. Only the OK callback sends the unbind request, using the
     * devId read in onCreate, while cancel just hides the dialog.
     */
    private fun unBindDevice(){
        val dialog = TwoButtonDialog(this)
        dialog.setContent("解绑后，该设备的加速使用将受到影响")
        dialog.setTitleVisible()
        dialog.setTitle("温馨提示")
        dialog.setButton(getString(R.string.sure), "取消")
        dialog.setOnItemClickListener(object :TwoButtonDialog.OnItemClickListener{
            override fun OnOkItemClick() {
                dialog.hide()
                viewModel.unBindDevice(devId)
            }

            override fun OnCancelItemClick() {
                dialog.hide()
            }

        })
    }

    /**
     * Only a result with code 0 touches the views, so any other code leaves the rows as they were.
     * Each text field falls back to "--" when it is null or empty.
     */
    fun getDeviceDetail(deviceInfoResult: DeviceInfoResult){
        if (deviceInfoResult.code ==0 ){
            if(!deviceInfoResult.data.showName.isNullOrEmpty()) binding.layout1.value.text = deviceInfoResult.data.showName else binding.layout1.value.text = "--"
            if (!deviceInfoResult.data.devId.isNullOrEmpty()) binding.layout2.value.text = deviceInfoResult.data.devId else binding.layout2.value.text = "--"
            if (!deviceInfoResult.data.wifiName.isNullOrEmpty()) binding.layout3.value.text = deviceInfoResult.data.wifiName else binding.layout3.value.text = "--"
            if (!deviceInfoResult.data.deviceComboName.isNullOrEmpty()) binding.layout5.value.text = deviceInfoResult.data.deviceComboName  else binding.layout5.value.text = "--"
            if (!deviceInfoResult.data.comboName.isNullOrEmpty()) binding.layout6.value.text = deviceInfoResult.data.comboName else binding.layout6.value.text = "--"
            val isEffect = deviceInfoResult.data.isEffect
            // Only an isEffect of 0 shows the expired text. Any other value, such as 1 or -1,
            // shows the active text.
            if (isEffect == 0) binding.layout4.value.text =  "已过期" else binding.layout4.value.text = "已生效"
        }
    }

    /**
     * For code 0, RESULT_OK is set with an empty Intent before finishing so the calling screen can
     * react to the unbind. Any other code keeps the screen open and toasts the server's msg.
     */
    fun unBindDevice(baseResult: BaseResult){
       if (baseResult.code == 0){
           setResult(Activity.RESULT_OK, Intent())
           finish()
       }else{
           ToastUtil.getInstance(this,baseResult.msg).show()
       }
    }
}
