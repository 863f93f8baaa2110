/*
 * Shows the bound devices for the phone number stored in SpHelper and this device's Android ID in
 * a two-column grid, and lets the user bind more by typing or scanning a serial number. onCreate
 * sets up the layout, a scan beep and observers on the DeviceListViewModel LiveData, then requests
 * the list. Results come back through getDeviceList, which builds the grid adapter, and
 * deviceBind, which reloads the list after a successful bind. onActivityResult handles two returns
 * from other screens: an unbind, which reloads the list, and a scan, whose text after "sn=" is
 * placed into the bind dialog.
 */
package com.ixribex.accelerator.main

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.ixribex.accelerator.AppCache
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.base.adapter.DevicesGridAdapter
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration
import com.ixribex.accelerator.databinding.ActivityDeviceListBinding
import com.ixribex.accelerator.dialog.BindDeviceDialog
import com.ixribex.accelerator.dialog.OneButtonDialog
import com.ixribex.accelerator.http.Constants
import com.ixribex.accelerator.main.model.BindDeviceResult
import com.ixribex.accelerator.main.model.DeviceListResult
import com.ixribex.accelerator.main.model.HomeFragmentResult
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.ToastUtil

class DeviceListActivity : BaseActivity() {
    private lateinit var binding: ActivityDeviceListBinding
    private lateinit var viewModel: DeviceListViewModel
    var bindDeviceDialog: BindDeviceDialog? = null
    var devicesGridAdapter: DevicesGridAdapter? = null
    var layoutManager: GridLayoutManager? = null
    /**
     * Holds the scan beep; it is created in onCreate and released in onDestroy.
     */
    private var soundPool: SoundPool? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        binding = ActivityDeviceListBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // The page stays in the loading state until the view model reports NORMAL or ERROR through
        // pageStateLd.
        setPageState(PageState.LOADING)
        viewModel = ViewModelProvider(this)[DeviceListViewModel::class.java]
        titleTv?.text = "设备"
        backView?.setOnClickListener {
            // Back finishes with RESULT_OK and an empty Intent, so the opening screen always
            // receives a success result.
            setResult(RESULT_OK, Intent())
            finish()
        }
        initListView()
        //加载扫码提示声
        soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        soundPool?.load(context, Constants.ding_path, 1)
        // Only bind requests change httpStateLd, so the progress dialog covers binding but not
        // list loading.
        viewModel.httpStateLd.observe(this) { state ->
            if (state) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
        viewModel.pageStateLd.observe(this) { state ->
            setPageState(state)
        }
        viewModel.deviceListLd.observe(this) { deviceListResult ->
            getDeviceList(deviceListResult)
        }
        viewModel.bindDeviceResultLd.observe(this) { bindDeviceResult ->
            deviceBind(bindDeviceResult)
        }
        getData()
    }

    /**
     * 获取设备列表数据
     */
    private fun getData() {
        val phone = SpHelper.phone()
        // The Android ID is the terminal id sent with every list and bind request.
        val terminalId = SystemUtil.getAndroidId(this)
        viewModel.getDeviceList(terminalId, phone)
    }

    /**
     * 初始化设备列表
     */
    private fun initListView() {
        // Two columns; header rows are widened to both in setDeviceList.
        layoutManager = GridLayoutManager(this, 2)
        val spaceAttrs = HashMap<String, Int>()
        // Gives every item 10 of spacing on each of its four sides.
        spaceAttrs["top_decoration"] = 10
        spaceAttrs["bottom_decoration"] = 10
        spaceAttrs["left_decoration"] = 10
        spaceAttrs["right_decoration"] = 10
        binding.recyclerViewDeviceList.addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                spaceAttrs
            )
        )
        binding.recyclerViewDeviceList.setLayoutManager(layoutManager)
    }

    private fun setDeviceList(
        deviceList: List<DeviceListResult.Device>,
        productList: List<HomeFragmentResult.ProductsBean>,
        supportBrandBeanList: List<HomeFragmentResult.SupportBrandBean>
    ) {
        // A new adapter is built for each list result, so the reload after a bind replaces the
        // previous adapter and its add listener.
        devicesGridAdapter = DevicesGridAdapter(this)
        devicesGridAdapter?.setDataList(deviceList)
        devicesGridAdapter?.setDisplayDataList(productList, supportBrandBeanList)
        binding.recyclerViewDeviceList.setAdapter(devicesGridAdapter)
        // A header takes the full spanCount (2) and other items take 1; with a header at position
        // 0, devices at positions 1 and 2 share the next row.
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = devicesGridAdapter ?: return 1
                val lm = layoutManager ?: return 1
                return if (adapter.isHeaderView(position)) lm.spanCount else 1
            }
        })
        devicesGridAdapter?.setOnAddClickListener {
            showAddDeviceDialog()
        }
    }

    /**
     * 绑定设备弹窗
     */
    fun showAddDeviceDialog() {
        // The dialog is stored so that a later scan result can fill its text field and a
        // successful bind can hide it.
        bindDeviceDialog = BindDeviceDialog(this).apply {
            setOnItemClickListener(object : BindDeviceDialog.OnItemClickListener {
                override fun OnItemBindClick(content: String?) {
                    val phone = SpHelper.phone()
                    val terminalId = SystemUtil.getAndroidId(this@DeviceListActivity)
                    // A null entry is sent as an empty devId.
                    viewModel.deviceBind(terminalId, phone, content ?: "")
                }

                override fun OnItemBuyClick() {
                    // The buy button passes the mini program name and path held in AppCache to
                    // SystemUtil.gotoMiNi.
                    SystemUtil.gotoMiNi(
                        this@DeviceListActivity,
                        AppCache.getInstance().miniUserName,
                        AppCache.getInstance().miniPath
                    )
                }
            })
        }
    }

    /**
     * 解绑成功后提示弹窗
     */
    private fun unBindDeviceSuccess() {
        val oneButtonDialog = OneButtonDialog(this)
        oneButtonDialog.setContent("您已解绑成功！若需加速该设备请重新进行设备绑定")
        oneButtonDialog.setTitle("温馨提示")
        oneButtonDialog.setOnItemClickListener {
            oneButtonDialog.hide()
        }
    }

    /**
     * 解绑及扫码返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //扫码返回码需要处理
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == Constants.unBindDeviceCode) {
                // The list is requested again before the unbind notice is built.
                getData()
                unBindDeviceSuccess()
            }
            if (requestCode == Constants.REQUEST_CODE_SCAN_ONE) {
                val scanResult: Any? = data.getParcelableExtra(ScanUtil.RESULT)
                // Returns when the extra is missing or is not an HmsScan.
                if (scanResult !is HmsScan) {
                    return
                }
                //正常播放声音，并且进行震动提醒
                soundPool?.play(1, 1f, 1f, 0, 0, 1f)
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                if (null != vibrator) {
                    vibrator.vibrate(300)
                }
                //判断扫码内容是否为空
                val originalValue = scanResult.originalValue
                if (originalValue != null && originalValue.isNotEmpty()) {
                    //从扫码字符中过滤分割出sn，填入绑定弹窗
                    val splitArr = originalValue.split("sn=").toTypedArray()
                    if (splitArr.isNotEmpty()) {
                        val sn = splitArr[splitArr.size - 1]
                        bindDeviceDialog?.setEditText(sn)
                    }
                }
            }
        }
    }

    /**
     * 绑定设备返回值
     */
    fun deviceBind(bindDeviceResult: BindDeviceResult) {
        // A code of 0 means success: the message is shown, the dialog is hidden and the list is
        // reloaded; any other code only shows the message.
        if (bindDeviceResult.code == 0) {
            ToastUtil.getInstance(this, bindDeviceResult.msg).show()
            bindDeviceDialog?.hide()
            val phone = SpHelper.phone()
            val terminalId = SystemUtil.getAndroidId(this)
            viewModel.getDeviceList(terminalId, phone)
        } else {
            ToastUtil.getInstance(this, bindDeviceResult.msg).show()
        }
    }

    /**
     * 设备信息
     */
    fun getDeviceList(deviceListResult: DeviceListResult) {
        // A non-zero code leaves the page unchanged; a null list sets NORMAL but keeps the
        // previous grid.
        if (deviceListResult.code == 0) {
            val list = deviceListResult.data.list
            setPageState(PageState.NORMAL)
            if (list != null) {
                val productList = deviceListResult.data.area.display.products
                val supportBrandBeanList = deviceListResult.data.area.display.supportBrand
                setDeviceList(list, productList, supportBrandBeanList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the loaded beep when the screen is destroyed.
        soundPool?.release()
    }
}
