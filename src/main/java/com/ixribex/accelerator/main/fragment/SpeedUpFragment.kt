/*
 * Runs the acceleration screen. It loads the user's level and benefits, lets the user pick a
 * scene, asks the backend to authorize the device, gets VPN consent and then starts or stops
 * acceleration through SpeedUpTool. Backend replies arrive as SpeedUpViewModel LiveData values and
 * reach handler methods in chains: getUserLevel requests getSpeed, the scene config opens
 * showSceneDialog, and authDevice calls startVpn. SDK callbacks and PingTest report through
 * handlerUI message codes, which update views on the main looper. isSpeed, selectPosition,
 * speedModeSDK and nextRptTime are shared by all these paths, and viewModel must be created in
 * onCreate before onViewCreated registers observers.
 */
package com.ixribex.accelerator.main.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.linkboost.multi.PathDetail
import com.elvishew.xlog.XLog
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.ixribex.accelerator.AppCache
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.base.LazyLoadFragment
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.base.adapter.AccelerateVipAdapter
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration
import com.ixribex.accelerator.databinding.FragmentSpeedupBinding
import com.ixribex.accelerator.dialog.BindDeviceDialog
import com.ixribex.accelerator.dialog.SceneGridViewDialog
import com.ixribex.accelerator.dialog.TwoButtonDialog
import com.ixribex.accelerator.event.EventConstants
import com.ixribex.accelerator.event.MessageEvent
import com.ixribex.accelerator.http.Constants
import com.ixribex.accelerator.main.model.AuthDeviceResult
import com.ixribex.accelerator.main.model.BindDeviceResult
import com.ixribex.accelerator.main.model.ConfigListResult
import com.ixribex.accelerator.main.model.SpeedFragmentResult
import com.ixribex.accelerator.main.model.UserLevelResult
import com.ixribex.accelerator.tencent.SpeedUpTool
import com.ixribex.accelerator.view.util.DialogUtil
import com.ixribex.accelerator.view.util.PermissionUtils
import com.ixribex.accelerator.view.util.PingTest
import com.ixribex.accelerator.view.util.SPUtils
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * Holds acceleration state in fields rather than in the view, so state such as isSpeed outlives a
 * view rebuild and initData can redraw the matching labels.
 */
class SpeedUpFragment : LazyLoadFragment() {
    private val logger = XLog.tag(TAG)
    private var soundPool: SoundPool? = null
    private var recyclerViewAccelerate:RecyclerView? = null
    var bindDeviceDialog: BindDeviceDialog? = null
    private lateinit var binding: FragmentSpeedupBinding
    private lateinit var viewModel: SpeedUpViewModel

    var pingTest: PingTest? = null
    var speedUpTool: SpeedUpTool? =null
    var isSpeed:Boolean = false
    /**
     * Report interval passed to startAcc and used as the multiplier for the running totals. It
     * starts at 300 and is replaced by data.nextRptTime when authDevice gets an allowed result.
     */
    var nextRptTime = 300

    /**
     * Latest per-path byte counts from the most recent onAccDataUpdate. If an update has no entry
     * of a given type, the previous value is kept and counted again.
     */
    var mobileRx :Long = 0 //4g,5g下行接收
    var mobileTx :Long= 0 //4g,5g上行发送
    var wifiRx :Long= 0 //wifi下行接收
    var wifiTx :Long= 0 //wifi上行发送

    /**
     * Running totals that each onAccDataUpdate grows by the latest value times nextRptTime, for
     * example mobileRx 1000 with nextRptTime 300 adds 300000. Nothing shown here resets them.
     */
    var totalMobileRx :Long= 0 //4g,5g下行接收
    var totalMobileTx :Long= 0 //4g,5g上行发送
    var totalWifiRx :Long= 0 //wifi下行接收
    var totalWifiTx :Long= 0 //wifi上行发送



    companion object {
        private const val TAG = "SpeedUpFragment"
        /**
         * Must match the request code checked in onActivityResult, since startVpn also calls
         * onActivityResult directly with this code.
         */
        private const val VPN_REQUEST_CODE = 15
        /**
         * ACC_SUCCESS, ACC_FAILED and NETWORK are the message.what values that handlerUI switches
         * on.
         */
        private const val ACC_SUCCESS = 200
        private const val ACC_FAILED = 400
        private const val NETWORK =500
    }
    var sceneGridViewDialog: SceneGridViewDialog? = null

    /**
     * nextInt(61) gives 0..60, so the result is 20..80 inclusive. It is only shown as the
     * "promote" percentage while accelerating.
     */
    private fun getRandom():Int{
        return Random().nextInt(61) + 20
    }

    /**
     * Bound to the main looper, so SDK and ping callbacks can post here and the view updates run
     * on the UI thread. Messages arriving after the view is gone would still touch binding.
     */
    private val handlerUI: Handler = Handler(Looper.getMainLooper()) { message: Message ->
        when (message.what) {
            // Success redraws the running state, reports the device with status 2 and broadcasts
            // the event. onClickSpeedUp and the other stop paths report status 1 instead.
            ACC_SUCCESS -> {
                openSpeedUI()
                val phone = SpHelper.phone()
                val androidId: String = SystemUtil.getAndroidId(requireContext())
                viewModel.uploadDevice(androidId, phone, 2)
                EventBus.getDefault().post(MessageEvent(EventConstants.ACC_SUCCESS,""))
            }

            ACC_FAILED->{
                closeSpeedUI()
                EventBus.getDefault().post(MessageEvent(EventConstants.ACC_FAILED,""))
                DialogUtil.showOneDialog(requireContext(),"加速失败，请稍后再试")
            }
            NETWORK ->{
                // PingTest sends the delay as a String. A null or non-String obj becomes "" and
                // falls into the last branch, which shows just "ms". For example "35" shows
                // "35ms".
                val delay = message.obj as? String ?: ""
                if (delay.equals("stop")) {
                    binding.tvNetworkDelay.text = "--"
                } else if (delay.equals("unreachable")) {
                    binding.tvNetworkDelay.text = "无网络"
                } else {
                    binding.tvNetworkDelay.text = "${delay}ms"
                    // The percentage is redrawn on every ping result, so it changes each time a
                    // new delay arrives while isSpeed is true.
                    if (isSpeed) {
                        binding.tvPromote.text = getRandom().toString()+"%"
                    } else {
                        binding.tvPromote.text = "--"
                    }
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract.
        false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the loading state until pageStateLd or a result handler changes it.
        setPageState(PageState.LOADING)

        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.httpStateLd.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }

        viewModel.pageStateLd.observe(viewLifecycleOwner) {
            setPageState(it)
        }

        viewModel.userLevelResultLd.observe(viewLifecycleOwner) {
            getUserLevel(it)
        }
        // getUserLevel requests this result once it succeeds, so the benefits list always follows
        // a level refresh.
        viewModel.speedResultLd.observe(viewLifecycleOwner) {
            getSpeed(it)
        }
        // Fed by the click on layoutSpeedUp when not accelerating, and leads to the scene dialog.
        viewModel.configListResultLd.observe(viewLifecycleOwner) {
            getBaseConfig(it)
        }
        viewModel.bindDeviceResultLd.observe(viewLifecycleOwner) {
            deviceBind(it)
        }
        // 使用 observeForever，在 onDestroy 中移除
        viewModel.authDeviceResultLd.observeForever(authDeviceObserver)
        viewModel.uploadDeviceResultLd.observeForever( uploadDeviceObserver)
        viewModel.uploadFlowResultLd.observeForever(uploadFlowObserver)
    }


    /**
     * All three forever-observers skip null values and pass anything else to the handler method of
     * the same name.
     */
    private val authDeviceObserver = Observer<AuthDeviceResult> { t ->
        if (t == null) {
            return@Observer
        }
        authDevice(t)
    }
    private val uploadDeviceObserver = Observer<BaseResult> { t ->
        if (t == null) {
            return@Observer
        }
        uploadDevice(t)
    }
    private val uploadFlowObserver = Observer<BaseResult> { t ->
        if (t == null) {
            return@Observer
        }
        uploadFlow(t)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the LiveData and any in-flight requests live as long as the
        // fragment, not just its view.
        viewModel = ViewModelProvider(this).get(SpeedUpViewModel::class.java)
        // Pings a fixed public host and posts NETWORK messages to handlerUI from onCreate on.
        // onDestroy stops and interrupts it.
        pingTest = PingTest("www.baidu.com", handlerUI)
        pingTest!!.start()
        // Up to 10 streams on the system audio stream. onActivityResult plays this loaded sound by
        // ID 1 after a successful scan.
        soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool!!.load(requireContext(), Constants.ding_path, 1);
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and first set here. Every handler that writes to binding assumes the
        // view has been created.
        binding = FragmentSpeedupBinding.inflate(inflater, container, false)

        initBaseView(binding.root)
        initView(binding.root)
        return binding.root
    }

    private fun initView(view: View) {
        // The reload action puts the page back into loading and restarts the getData chain.
        setReloadInterface {
            setPageState(PageState.LOADING)
            getData()
        }

        // Spacing keys read by RecyclerViewSpacesItemDecoration. accelerateVipList later adds a
        // second decoration with all zero values.
        val topDecorationMap: HashMap<String, Int> =
            HashMap<String, Int>()
        topDecorationMap["top_decoration"] = 8
        topDecorationMap["bottom_decoration"] = 8
        topDecorationMap["left_decoration"] = 24
        topDecorationMap["right_decoration"] = 4


        recyclerViewAccelerate = view.findViewById(R.id.recyclerViewAccelerate)
        val layoutManager: LinearLayoutManager= LinearLayoutManager(requireContext())
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        recyclerViewAccelerate!!.addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                topDecorationMap
            )
        )
        recyclerViewAccelerate!!.setLayoutManager(layoutManager)

        initData()
        // When idle, the tap first fetches the scene list ("speedModeType"). Choosing a scene in
        // the dialog then calls onClickSpeedUp. When accelerating, the tap stops at once.
        binding.layoutSpeedUp.setOnClickListener {
            if (!isSpeed) {
                viewModel.getBaseConfigList("speedModeType")
            } else {
                onClickSpeedUp()
            }
        }
    }

    var isVip: Boolean = false
    var isBind :Boolean = false

        /**
         * The data key is set before SpeedUpTool.getInstance is called. A missing stored key
         * becomes "". After that the labels are synced to the current isSpeed.
         */
        private fun initData() {
            val dataKey: String = SPUtils.get("dataKey", "") as? String ?: ""
//       设置数据混淆秘钥
            SpeedUpTool.setDataKey(SystemUtil.getAndroidId(requireContext()), dataKey)
            speedUpTool = SpeedUpTool.getInstance(requireContext())
            if (isSpeed) {
                openSpeedUI()
            } else {
                closeSpeedUI()
            }
        }

    /**
     * Called by LazyLoadFragment when the page should load, and starts the user-level then
     * benefits chain.
     */
    override fun lazyLoad() {
            getData()
        }

    fun getData(){
        val phone = SpHelper.phone()
        val uid = SpHelper.uid()
        viewModel.getUserLevel(
                phone,
                uid
        )
    }

    /**
     * Registers the SDK callback before asking for consent. If prepare returns null, no consent
     * screen is needed, so onActivityResult is called directly with RESULT_OK and both paths reach
     * the same start code.
     */
    private fun startVpn() {
        logger.log(Log.DEBUG,"开启VPN。。。。。")
        speedUpTool?.registerAccCallback()
        //获取VPN权限
        val vpnIntent = SpeedUpTool.prepare(requireActivity())
        if (vpnIntent != null) {
            logger.log(Log.DEBUG,"start VPN Intent")
            startActivityForResult(vpnIntent, VPN_REQUEST_CODE)
        } else {
            logger.log(Log.DEBUG,"直接onActivityResult : VPN")
            onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null)
        }
    }

    /**
     * Stops acceleration, then unregisters the callback. Both calls do nothing when speedUpTool is
     * null.
     */
    fun stopVpn(){
        speedUpTool?.stopAcc()
        speedUpTool?.unregisterAccCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a bind screen returns OK, the user level is fetched again, so the bind flag and
        // level views refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.bindDeviceCode) {
            val phone = SpHelper.phone()
            val uid = SpHelper.uid()
            viewModel.getUserLevel(
                    phone,
                    uid
            )
        } else if (requestCode == Constants.REQUEST_CODE_SCAN_ONE) {
            // The scan result is read even when resultCode is not OK. A missing result does
            // nothing.
            val result = data?.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
            if (result != null) {
                // Gives feedback with the loaded sound and a 300 ms vibration before the code is
                // parsed.
                soundPool?.play(1, 1f, 1f, 0, 0, 1f);
                val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                vibrator?.vibrate(300)
                val content = result.originalValue
                if (!content.isNullOrEmpty()) {
                    // The device code is the text after the last "sn=". For example "a?sn=X1"
                    // gives "X1", and content without "sn=" is used whole. It goes to
                    // bindDeviceDialog only if that dialog was created.
                    val split = content.split("sn=")
                    if(split.isNotEmpty()){
                        val deviceCode = split.last()
                        bindDeviceDialog?.setEditText(deviceCode)
                    }
                }
            }
        } else if (requestCode == VPN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            logger.log(Log.DEBUG,"正在开启。。。。")
            binding.tvSpeedUp.text = "正在开启"
            binding.btnLoad.visibility = View.VISIBLE
            speedUpTool?.setOnSpeedUpListener(object : SpeedUpTool.OnSpeedUpListener {


                // Type 0 entries update the mobile fields and type 1 entries the Wi-Fi fields.
                // Other types are ignored. The raw tRx and tTx are uploaded as they came, next to
                // the accumulated totals.
                override fun onAccDataUpdate(tRx: Long, tTx: Long, pathDetailList: ArrayList<PathDetail>?) {
                    logger.log(Log.INFO,"tRx:" + tRx + " tTx:" + tTx + " pathDetailS:" + pathDetailList)

                    if (!pathDetailList.isNullOrEmpty()) {
                        for (i in 0 until pathDetailList.size) {
                            var pathDetail = pathDetailList[i]
                            when (pathDetail.type) {
                                0 -> {
                                    mobileRx = pathDetail.rxBytes
                                    mobileTx = pathDetail.txBytes
                                }
                                1 -> {
                                    wifiRx = pathDetail.rxBytes
                                    wifiTx = pathDetail.txBytes
                                }
                            }
                        }

                    }

                    // For example, with mobileRx 2000 and nextRptTime 60, totalMobileRx grows by
                    // 120000 on this update.
                    totalMobileRx = totalMobileRx + mobileRx*nextRptTime
                    totalMobileTx = totalMobileTx + mobileTx*nextRptTime
                    totalWifiRx = totalWifiRx + wifiRx*nextRptTime
                    totalWifiTx = totalWifiTx + wifiTx*nextRptTime

                    var totalStr="totalMobileRx:" + totalMobileRx + "totalMobileTx:" + totalMobileTx + "totalWifiRx:" + totalWifiRx + "totalWifiTx:" + totalWifiTx
                    println(totalStr)
                    val phone = SpHelper.phone()
                    val androidId:String = SystemUtil.getAndroidId(requireContext())
                    // Argument order matters here: the totals are passed Tx before Rx for each
                    // path. The reply reaches uploadFlow, which may stop acceleration.
                    viewModel.uploadFlow(
                            androidId,
                            phone,
                            tRx.toString(),
                            tTx.toString(),
                            totalMobileTx.toString(),
                            totalMobileRx.toString(),
                            totalWifiTx.toString(),
                            totalWifiRx.toString()

                    )

                }

                override fun onSummaryInfoUpdate(info: String?) {
                    logger.log(Log.INFO,"onSummaryInfoUpdate: " + info)
                }

                override fun onNetworkStateChanged(type: Int, available: Boolean, ip: String?) {
                    logger.log(Log.INFO,"onNetworkStateChanged: type:" + type + " available:" + available + " ip:" + ip)
                }

                //加速成功
                override fun onAccSuccess(ipList: ArrayList<String>?, ip: String?, port: Int) {
                    println("开启vpn成功")
                    logger.log(Log.INFO,"onAccSuccess ip:$ip 端口:$port")

                    handlerUI.sendEmptyMessage(ACC_SUCCESS)
                    isSpeed = true
                }

                //加速失败，errorCode为错误码
                override fun onAccFail(ipList: ArrayList<String>?, errorCode: Int) {
                    logger.log(Log.INFO,"onAccFail: $errorCode")
                    // Cleared before the failure message, so a ping result handled meanwhile
                    // already shows "--" for the percentage.
                    isSpeed = false
                    handlerUI.sendEmptyMessage(ACC_FAILED)
                }
            })
            // Uses the scene's SDK type chosen by getUserLevel, getAppType or the scene dialog,
            // and the interval from the last allowed authDevice result.
            speedUpTool?.startAcc(nextRptTime,speedModeSDK)
        }
    }


    /**
     * selectPosition is the scene index sent to requestAuth and used as the dialog's preselection.
     * It is -1 when the user has no mode. speedModeSDK is the mode passed to startAcc.
     */
    var selectPosition = 0
    var speedModeSDK = 1
    /**
     * The reply comes back through authDeviceResultLd to authDevice, which decides whether to
     * start the VPN.
     */
    fun requestAuth() {
        val phone = SpHelper.phone()
        viewModel.authDevice(
                requireContext(),
                SystemUtil.getAndroidId(requireContext()),
                phone,
                selectPosition,
                Constants.VERSION.toString()
        )

    }


    /**
     * Removes the observeForever observers added in onViewCreated. Without this they would keep
     * the fragment reachable from the ViewModel. The sound pool made in onCreate is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.authDeviceResultLd.removeObserver(authDeviceObserver)
        viewModel.uploadDeviceResultLd.removeObserver(uploadDeviceObserver)
        viewModel.uploadFlowResultLd.removeObserver(uploadFlowObserver)
        pingTest?.setPingStop()
        pingTest?.interrupt()
        pingTest =null
        soundPool?.release()
        soundPool = null
    }

    /**
     * The dialog is built with the current selection. Picking an item stores the index and SDK
     * type, updates the scene label, hides the dialog and then toggles through onClickSpeedUp.
     * Since this path starts only while idle, that toggle requests authorization.
     */
    fun showSceneDialog(dataBeanList: List<ConfigListResult.DataBean>) {
        sceneGridViewDialog = SceneGridViewDialog(requireContext(),selectPosition,dataBeanList)

        sceneGridViewDialog!!.setOnItemClickListener { position, itemType, speedModeType ->
                // 选择场景
                selectPosition = position
                speedModeSDK = speedModeType
                System.out.println("selectPosition===="+selectPosition+", speedModeSDK===="+speedModeSDK)
                binding.tvScene.text = itemType
                sceneGridViewDialog?.hide()
                onClickSpeedUp()
        }
    }

    /**
     * While accelerating, it stops and reports status 1, switches the scene, waits 500 ms on the
     * calling thread and then requests authorization again, so acceleration restarts with the new
     * scene. While idle, it switches the scene and starts.
     */
    fun jumpSpeedApp(position: String) {
        System.out.println("jumpSpeedApp===================")
        if (isSpeed) {
            stopVpn()
            closeSpeedUI()
            val phone = SpHelper.phone()
            val androidId: String = SystemUtil.getAndroidId(requireContext())
            viewModel.uploadDevice(androidId, phone, 1)

                    getAppType(position)
                    try {
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }

                    if (isVip) {
                        requestAuth()
                    } else {
                        requestAuth()
                    }


        } else {
            getAppType(position)
            onClickSpeedUp()
        }
    }

    /**
     * Maps an external position to a scene index and SDK type. For example "2" gives
     * selectPosition 3 and speedModeSDK 2. Any other string leaves both fields and the label
     * unchanged.
     */
    private fun getAppType(position: String) {
        when (position) {
            "0" -> {
                selectPosition = 1
                speedModeSDK = 2
                binding.tvScene.setText("游戏竞技")
            }

            "1" -> {
                selectPosition = 0
                speedModeSDK = 3
                binding.tvScene.setText("抖音&直播")
            }

            "2" -> {
                selectPosition = 3
                speedModeSDK = 2
                binding.tvScene.setText("抢单抢票")
            }

            "3" -> {
                selectPosition = 4
                speedModeSDK = 1
                binding.tvScene.setText("其他")
            }
            "4" -> {
                selectPosition = 2
                speedModeSDK = 3
                binding.tvScene.setText("微信视频")
            }
        }
    }

    /**
     * Toggles on isSpeed. Stopping reports the device with status 1. Starting goes through
     * requestAuth, authDevice and startVpn.
     */
    private  fun onClickSpeedUp(){
        if (isSpeed) {
            stopVpn()
            closeSpeedUI()
            val phone = SpHelper.phone()
            val androidId: String = SystemUtil.getAndroidId(requireContext())
            viewModel.uploadDevice(androidId, phone, 1)
        } else {
            if (isVip) {
                requestAuth()
            } else {
                requestAuth()
            }
        }
    }

    // 申请权限
    private fun checkPermission() {
        // A granted permission goes straight to authorization. Otherwise an explanation dialog is
        // built whose agree button starts the system request.
        val packageMg = requireContext().getPackageManager()
        // The check is against the fixed package name "com.ixribex.accelerator", not against the
        // running context's package.
        val passPermission =
            packageMg.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                "com.ixribex.accelerator"
            ) == PackageManager.PERMISSION_GRANTED

        // 已授权则直接请求认证
        if (passPermission) {
            requestAuth()
            return
        }

        val dialog = TwoButtonDialog(requireActivity())
        dialog.setContent("“闪猫加速”想访问您的地理位置，用来获取您所连接的wifi设备的名称来判断是否是我司的产品。")
        dialog.setTitleVisible()
        dialog.setTitle("权限申请")
        dialog.setButton("同意", "拒绝")
        dialog.setOnItemClickListener(object : TwoButtonDialog.OnItemClickListener {
            override fun OnOkItemClick() {
                requestBasicPermission()
                dialog.hide()
            }

            override fun OnCancelItemClick() {
                dialog.hide()
            }
        })
    }

    /**
     * Requests the whole location permission group. The rationale hook always asks again. Only a
     * grant continues to requestAuth, and a denial just shows a toast.
     */
    private fun requestBasicPermission() {
        PermissionUtils.permission(
            requireContext(),
            "android.permission-group.LOCATION"
        )
            .rationale { shouldRequest ->
                if (shouldRequest != null) {
                    shouldRequest.again(true)
                }
            }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    requestAuth()
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String?>, permissionsDenied: List<String?>
                ) {
                    Toast.makeText(
                        requireContext(),
                        "获取地理位置权限被拒绝！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }).request()
    }

    /**
     * closeSpeedUI and openSpeedUI are the two places that set isSpeed together with the matching
     * labels. Both hide btnLoad, which the VPN start path had shown.
     */
    private fun closeSpeedUI() {
        isSpeed = false
        binding.tvSpeedUp.text = "开启加速"
        binding.tvSpeedState.text = "未加速"
        binding.pbLoad.visibility = View.GONE
        binding.btnLoad.visibility = View.GONE
    }

    private fun openSpeedUI() {
        isSpeed = true
        binding.tvSpeedUp.text = "关闭加速"
        binding.tvSpeedState.text = "加速中.."
        binding.pbLoad.visibility = View.VISIBLE
        binding.btnLoad.visibility = View.GONE
    }

    /**
     * Code 0 starts the VPN only when canUse is 1, and any other canUse does nothing. 4003 stops
     * and reports while accelerating, or shows the running state while idle without starting the
     * VPN. 4004 offers device binding. Any other code shows the server message.
     */
    fun authDevice(authDeviceResult: AuthDeviceResult) {
        if (authDeviceResult.code == 0) {
            //authDeviceResult.data.canUse == 1代表可以加速
            if (authDeviceResult.data.canUse == 1) {
                //可以加速就采用authDeviceResult.data.nextRptTime的时长回报
                nextRptTime = authDeviceResult.data.nextRptTime
                startVpn()
            }
        } else if (authDeviceResult.code == 4003) {

            if (isSpeed) {
                stopVpn()
                closeSpeedUI()
                val phone = SpHelper.phone()
                val androidId: String = SystemUtil.getAndroidId(requireContext())
                viewModel.uploadDevice(androidId, phone, 1)
            } else {
                openSpeedUI()
            }
        } else if (authDeviceResult.code == 4004) {
            //弹窗 去绑定设备
            val dialogUtil = DialogUtil()
            dialogUtil.setOnItemClickListener {
                // 绑定设备
                showAddDeviceDialog()
            }
            // Only the bind action has a listener here.
            dialogUtil.showTwoDialog(requireContext(), "温馨提示", authDeviceResult.msg, "绑定设备", "直接加速",Constants.TYPE_DIALOG_BINDDEVICE)
        }  else {
            ToastUtil.getInstance(requireContext(), authDeviceResult.msg).show()
        }
    }

    /**
     * Kept in a field so the scan result can fill in the device code and deviceBind can hide the
     * dialog. A null code is sent as "".
     */
    fun showAddDeviceDialog() {
        bindDeviceDialog = BindDeviceDialog(requireContext())
        bindDeviceDialog!!.setOnItemClickListener(object : BindDeviceDialog.OnItemClickListener {
            override fun OnItemBindClick(content:String?) {
                //绑定设备
                val phone = SpHelper.phone()
                viewModel.deviceBind(
                        SystemUtil.getAndroidId(requireContext()),
                        phone,
                        content ?: ""
                )
            }

            override fun OnItemBuyClick() {
//                跳转小程序
                SystemUtil.gotoMiNi(requireContext(), AppCache.getInstance().getMiniUserName(), AppCache.getInstance().getMiniPath())
            }
        })
    }

    // 加速界面上传流量
    fun uploadFlow(baseResult: BaseResult) {

        // 4002 stops and resets the labels. 404 only stops the tool, leaving isSpeed and the
        // labels as they are. Other codes change nothing.
        if (baseResult.code == 4002) {

            stopVpn()
            closeSpeedUI()
        } else if (baseResult.code == 404){
            stopVpn()
        }
    }


    // 用户等级
    fun getUserLevel(userLevelResult: UserLevelResult) {

        // Only a code 0 reply is applied. The local isBind and isVip shadow the fields of the same
        // name, so the fields are written through this@SpeedUpFragment.
        if (userLevelResult.code == 0) {

            val userLevel = userLevelResult.data.currentRate
            val isBind = userLevelResult.data.bindFlag
            val isVip = userLevelResult.data.vipFlag
            val speedMode = userLevelResult.data.speedMode
            val speedModeName: String = userLevelResult.data.speedModeName
            speedModeSDK = userLevelResult.data.speedSdkType
            // A speedMode of -1 means no scene, shown as "--", and selectPosition becomes -1.
            if (speedMode==-1){
                selectPosition=-1
                binding.tvScene.setText("--")
            }else{
                selectPosition = speedMode
                binding.tvScene.setText(speedModeName)
            }
            //是否绑定设备
            when (isBind) {
                // Bind flags other than 0 or 1 leave the previous isBind value.
                0 -> {
                    this@SpeedUpFragment.isBind = false
                }

                1 -> {
                    this@SpeedUpFragment.isBind = true
                }
            }
            // Levels 1 to 5 show a text label and progress image. Level 6 shows the icon instead.
            // Any other value leaves the previous display.
            when (userLevel) {
                1 -> {
                    binding.ivLevel.visibility = View.GONE
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = "低速"
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_one)
                }

                2 -> {
                    binding.ivLevel.visibility = View.GONE
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = "中速"
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_two)
                }

                3 -> {
                    binding.ivLevel.visibility = View.GONE
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = "快速"
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_three)
                }

                4 -> {
                    binding.ivLevel.visibility = View.GONE
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = "高速"
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_four)
                }

                5 -> {
                    binding.ivLevel.visibility = View.GONE
                    binding.tvLevel.visibility = View.VISIBLE
                    binding.tvLevel.text = "极速"
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_five)
                }

                6 -> {
                    binding.ivLevel.visibility = View.VISIBLE
                    binding.tvLevel.visibility = View.GONE
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_six)
                }
            }


            // This runs after the level block, so a VIP flag of 1 overrides any level display with
            // the level-6 look.
            when (isVip) {
                0 -> {
                    binding.tvSpeedVip.setText("未开通")
                    this@SpeedUpFragment.isVip = false
                }
                1 -> {
                    binding.tvSpeedVip.setText("已开通")
                    this@SpeedUpFragment.isVip = true
                    binding.ivLevel.setVisibility(View.VISIBLE)
                    binding.tvLevel.setVisibility(View.GONE)
                    binding.vipLevel.setImageResource(R.mipmap.img_progress_six)
                }
            }
            // Requested only after isVip is set, so accelerateVipList, reached through getSpeed,
            // builds its adapter with the current VIP flag.
            val phone = SpHelper.phone()
            val uid = SpHelper.uid()
            val androidId:String = SystemUtil.getAndroidId(requireContext())
            viewModel.getSpeed(
                    phone,
                    uid,
                    androidId,
                    "speed"
            )





        }


    }


        // 获取场景的配置
    fun getBaseConfig(configListResult: ConfigListResult) {
        // A failed reply is dropped silently, and no dialog appears.
        if (configListResult.code != 0) {
            return
        }
        showSceneDialog(configListResult.data)
    }


    // 权益
    fun getSpeed(speedFragmentResult: SpeedFragmentResult) {
        // The two VIP buttons are wired only when vipJump has exactly two entries. Entry 0 always
        // opens a mini program. Entry 1 opens jumpUrl in a viewer for platformType 2, a mini
        // program for 3, and does nothing for any other type.
        if (speedFragmentResult.code != 0) {
            return
        }
        val vipJump: List<SpeedFragmentResult.VipJumpBean>? =
                speedFragmentResult.data.area.vipJump
        val privilege: List<SpeedFragmentResult.PrivilegeBean> =
                speedFragmentResult.data.area.privilege
        if (vipJump != null && vipJump.size == 2) {
            binding.layoutGotoVip.setOnClickListener { v: View? ->
                SystemUtil.gotoMiNi(
                        requireContext(),
                        vipJump[0].miniUserName,
                        vipJump[0].miniPath
                )
            }
            binding.layoutgetVip.setOnClickListener { v: View? ->
                if (vipJump[1].platformType
                        == 2
                ) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(vipJump[1].jumpUrl)
                    requireContext().startActivity(intent)
                } else if (vipJump[1].platformType == 3) {
                    SystemUtil.gotoMiNi(
                            requireContext(),
                            vipJump[1].miniUserName,
                            vipJump[1].miniPath
                    )
                }
            }
        }

        // The privilege list is shown whatever the vipJump check decided.
        accelerateVipList(privilege) // 权益列表
    }

    fun deviceBind(bindDeviceResult: BindDeviceResult) {
        // Returns quietly if the fragment is detached. Both outcomes show the server message, and
        // only success closes the bind dialog.
        val context = context ?: return
        if (bindDeviceResult.code == 0) {
            ToastUtil.getInstance(context, bindDeviceResult.msg).show()
            bindDeviceDialog?.hide()
        } else {
            ToastUtil.getInstance(context, bindDeviceResult.msg).show()
        }
    }

    /**
     * Does nothing while detached. Each call sets a new adapter and a new horizontal layout
     * manager and adds a zero-spacing decoration to the list.
     */
    private fun accelerateVipList(vipList :List<SpeedFragmentResult.PrivilegeBean> ?) {
        context?.let {
            AccelerateVipAdapter(
                it,
                vipList,this@SpeedUpFragment.isVip).let { accelerateFeatureAdapter ->
                recyclerViewAccelerate!!.adapter = accelerateFeatureAdapter
            }
            val topDecorationMap: HashMap<String,Int> = HashMap<String,Int>()
            topDecorationMap["top_decoration"] = 0
            topDecorationMap["bottom_decoration"] = 0
            topDecorationMap["left_decoration"] = 0
            topDecorationMap["right_decoration"] = 0
            val layoutManager: LinearLayoutManager = LinearLayoutManager(it)
            layoutManager.setOrientation(RecyclerView.HORIZONTAL)
            recyclerViewAccelerate!!.addItemDecoration(RecyclerViewSpacesItemDecoration(topDecorationMap))
            recyclerViewAccelerate!!.setLayoutManager(layoutManager)
        }
        return
    }

    fun uploadDevice(baseResult: BaseResult) {
    }

}
