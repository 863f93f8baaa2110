/*
 * Hosts the main screen: a three-page ViewPager (home, speed-up, me) driven by a bottom tab bar,
 * plus app-wide handling of events, update checks and the back key. onCreate builds the tabs and
 * fragments, then registers with EventBus and a broadcast receiver, and starts two delayed
 * background tasks that ask MainViewModel to bind the device and fetch the server version. Results
 * return through LiveData observers: a version result may open an update dialog whose confirm
 * button downloads an APK behind a progress dialog and then launches the installer. Back presses
 * go through a main-looper Handler that needs a second press within two seconds before finishing.
 * EventBus messages, handled on the main thread, refresh fragments or switch to the speed-up tab
 * after acceleration results.
 */
package com.ixribex.accelerator.main

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chaychan.library.TabData
import com.gyf.immersionbar.ImmersionBar
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.databinding.ActivityMainBinding
import com.ixribex.accelerator.dialog.DownloadProgressDialog
import com.ixribex.accelerator.dialog.UpdateDialog
import com.ixribex.accelerator.event.EventConstants
import com.ixribex.accelerator.event.MessageEvent
import com.ixribex.accelerator.http.OKHttpUpdateHttpService
import com.ixribex.accelerator.main.adapter.MainTabAdapter
import com.ixribex.accelerator.main.fragment.HomeFragment
import com.ixribex.accelerator.main.fragment.MeFragment
import com.ixribex.accelerator.main.fragment.SpeedUpFragment
import com.ixribex.accelerator.main.model.AppVersionResult
import com.ixribex.accelerator.main.model.VipCallBack
import com.ixribex.accelerator.receiver.NetworkReceiver
import com.ixribex.accelerator.view.util.ApkInstallUtil
import com.ixribex.accelerator.view.util.RxJavaUtil
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.ToastUtil
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class MainActivity : BaseActivity() {
    companion object {
        private const val MSG_EXIT: Int = 1

        /**
         * Never handled by mHandler's callback; a delayed copy of it only marks the two-second
         * window that handleExitMsg checks with hasMessages.
         */
        private const val MSG_EXIT_WAIT: Int = 2

        /**
         * Sent by the home fragment callback; mHandler has no branch for it, so it falls into the
         * empty else case.
         */
        private const val MSG_TABVIEW: Int = 3

        private const val EXIT_DELAY_TIME: Long = 2000
    }
    /**
     * Order is fixed at home, speed-up, me, which matches tabData, so page index 1 is always the
     * speed-up fragment.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Assigned in initListener during onCreate, before EventBus registration, so callEvent and
     * handleExitMsg can touch these fields without hitting an uninitialized lateinit.
     */
    lateinit var speedUpFragment: SpeedUpFragment
    lateinit var meFragment: MeFragment
    lateinit var homeFragment: HomeFragment
    private lateinit var mTabAdapter: MainTabAdapter

    private lateinit var binding: ActivityMainBinding

    private lateinit var mainViewModel: MainViewModel
    private var mNetworkReceiver: NetworkReceiver? = null
    var progressDialog: DownloadProgressDialog? = null
    var updateDialog: UpdateDialog? = null
    var updateHttpService: OKHttpUpdateHttpService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 1f)
            .init()
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // Tabs are set before initView and initListener, because initListener later links the bar
        // to the ViewPager.
        binding.bottomBar.setData(tabData)

        initView()

        initData()

        // Registration comes after initData, so every fragment referenced in callEvent already
        // exists when the first event arrives.
        EventBus.getDefault().register(this)

        // Both requests start before the observers below are attached; LiveData hands an observer
        // the latest value once the activity is active, so a result is not lost by this order.
        bindDeviceByPhone()
        getServerVersion()

        registerNetworkReceiver()
        mainViewModel.appVersionLd.observe(this) {
            getAppVersion(it)
        }
        mainViewModel.bindPhoneLd.observe(this) {
           bindDeviceByPhone(it)
        }

    }

    /**
     * Builds a new list on each read; its order (home, speed-up, me) must stay in step with
     * mFragments.
     */
    val tabData: List<TabData>
        /**
         * tab的数据
         */
        get() {
            val tabData = ArrayList<TabData>()
            val tab_home = TabData(
                getString(R.string.tab_home),
                R.mipmap.tab_home,
                R.mipmap.tab_home_select
            )
            val tab_speedup = TabData(
                getString(R.string.tab_speed_up),
                R.mipmap.tab_speedup,
                R.mipmap.tab_speedup_select
            )
            val tab_me = TabData(
                getString(R.string.tab_me),
                R.mipmap.tab_me,
                R.mipmap.tab_me_select
            )
            tabData.add(tab_home)
            tabData.add(tab_speedup)
            tabData.add(tab_me)
            return tabData
        }

    private fun initData() {


        //初始化监听
        initListener()


    }

    private fun registerNetworkReceiver() {
        val filter = IntentFilter()
        //网络状态，WIFI或移动网路的开关
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        //卡的插入或拔出
        filter.addAction("android.intent.action.SIM_STATE_CHANGED")
        //WiFi热点的开关
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
        //扫描获取前后W的状态广播
        filter.addAction("android.intent.action.ACTION_NETWORK_SCAN_RESULT")
        //时间变化的广播
        filter.addAction("android.intent.action.DATE_CHANGED")
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        //usb状态广播
        filter.addAction("android.hardware.usb.action.USB_STATE")
        // Kept in a field so that onDestroy can unregister this same instance.
        mNetworkReceiver = NetworkReceiver()
        // From target SDK 34 a receiver of non-system actions (ACTION_NETWORK_SCAN_RESULT above) must say whether it is exported.
        ContextCompat.registerReceiver(this, mNetworkReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    private fun initListener()
    {
        // Type 1 from the home fragment selects tab 2 and then tab 0; any type ends with
        // MSG_TABVIEW being posted to mHandler.
        homeFragment = HomeFragment()
        homeFragment.setCallback(VipCallBack { type ->
            when (type) {
                1 -> {
                    binding.bottomBar.currentItem = 2
                    try {
                        Thread.sleep(2)
                    } catch (e: InterruptedException) {
                        throw RuntimeException(e)
                    }
                    binding.bottomBar.currentItem = 0

                }
            }
            mHandler.sendEmptyMessage(MSG_TABVIEW)
            })
        speedUpFragment = SpeedUpFragment()

        meFragment = MeFragment()

        mFragments.add(homeFragment)
        mFragments.add(speedUpFragment)
        mFragments.add(meFragment)


        mTabAdapter =
            MainTabAdapter(mFragments, supportFragmentManager)
        binding.vpMain.adapter = mTabAdapter

        //ViewPager与BottomBarLayout关联
        binding.vpMain.offscreenPageLimit = mFragments.size
        binding.vpMain.setCanScroll(false)
        binding.bottomBar.setViewPager(binding.vpMain)



    }

    private fun initView() {


        layout_base_top.visibility = View.GONE

    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is null until registerNetworkReceiver runs, so the check prevents
        // unregistering something that was never registered.
        if (null != mNetworkReceiver) {
            unregisterReceiver(mNetworkReceiver)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Ends with a slash, so the path + fileName in onSuccess forms a full file path.
     */
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        .toString() + "/yunkemao/"

    private fun initUpdate(url: String) {
        // A millisecond timestamp prefix, such as 1700000000000 followed by the fixed suffix,
        // gives each download its own file name.
        val fileName = System.currentTimeMillis().toString() + "geekcat.apk"
        updateHttpService = OKHttpUpdateHttpService()
        updateHttpService!!.download(url, path, fileName, object : IUpdateHttpService.DownloadCallback {
            override fun onStart() {
                showDownloadDialog()
                // Its cancel text stops the download; the dialog calls this listener unchecked.
                progressDialog?.setOnItemClickListener { updateHttpService?.cancelDownload(url) }
            }

            override fun onProgress(progress: Float, total: Long) {
                // progress is a fraction that gets scaled and truncated; for example 0.457 becomes
                // 45, shown as "45%" and passed to the bar.
                val pg = (progress * 100).toInt()
                progressDialog?.also {
                    it.setProgressText("$pg%")
                    it.setProgress(pg)
                }

            }

            override fun onSuccess(file: File) {
                progressDialog?.also {
                    it.hide()
                }
                // Builds the install path from path and fileName rather than from the file
                // argument, so both must name the same location.
                val intent = ApkInstallUtil.getInstallApkIntent(this@MainActivity, path + fileName)
                startActivity(intent)
            }

            override fun onError(throwable: Throwable) {
                progressDialog?.also {
                    it.hide()
                }
                ToastUtil.getInstance(this@MainActivity, "下载失败，请稍后重试").show()
            }
        })
    }


    /**
     * Runs only for code 0 with a non-empty url. forceUpdate 0 shows the cancel button, 1 hides it
     * (forced update), and any other value leaves the dialog's default.
     */
    fun getAppVersion(appVersionResult: AppVersionResult) {
        if (appVersionResult.code == 0) {


            val url: String = appVersionResult.data.url
            val forceUpdate: Int = appVersionResult.data.forceUpdate

            if (url.isNullOrEmpty()) {
                return
            }
            updateDialog =
                UpdateDialog(this)
                    .apply {
                        setTitle("版本更新" + appVersionResult.data.versionName)

                    }
            updateDialog?.setContent(appVersionResult.data.desc)
            when (forceUpdate) {

                0 -> {
                    updateDialog?.setCancelButtonVisible(true)
                }
                1 -> {
                    updateDialog?.setCancelButtonVisible(false)
                }
                else -> {

                }
            }
            // Confirm hides the dialog and starts downloading the captured url. Cancel only hides
            // the dialog.
            updateDialog?.setOnItemClickListener(object : UpdateDialog.OnItemClickListener {
                override fun OnOkItemClick() {
                    updateDialog?.hide()

                    initUpdate(url)

                }

                override fun OnCancelItemClick() {
                    updateDialog?.hide()

                }

            })
        } else {
            when (appVersionResult.code) {

            }
        }
    }

    /**
     * Creates a new dialog on each download start and replaces the previous reference, which the
     * progress callbacks then use.
     */
    private fun showDownloadDialog() {
        progressDialog = DownloadProgressDialog(this)
    }

    /**
     * Waits 50 ms off the main thread, then reads the stored phone and the Android ID and asks the
     * view model to bind them. The result comes back through bindPhoneLd to the overload at the
     * end of the class.
     */
    private fun bindDeviceByPhone() {

        RxJavaUtil.run(object : RxJavaUtil.OnRxAndroidListener<Boolean?> {
            override fun doInBackground(): Boolean? {

                // 还可以执行长时间的任务
                Thread.sleep(50)
                return false
            }

            override fun onFinish(result: Boolean?) {
                val phone = SpHelper.phone()
                val androidId = SystemUtil.getAndroidId(this@MainActivity)
                mainViewModel.bindDeviceByPhone(androidId, phone)
            }

            override fun onError(e: Throwable?) {}
        })



    }


    /**
     * Waits 1000 ms in the background, then requests the version for the stored uid and Android
     * ID. The reply reaches getAppVersion through appVersionLd.
     */
    private fun getServerVersion()
    {
        RxJavaUtil.run(object : RxJavaUtil.OnRxAndroidListener<Boolean?> {
            override fun doInBackground(): Boolean? {

                // 还可以执行长时间的任务
                Thread.sleep(1000)
                return false
            }

            override fun onFinish(result: Boolean?) {
                val uid = SpHelper.uid()
                val androidId = SystemUtil.getAndroidId(this@MainActivity)
                mainViewModel.getAppVersion(uid, androidId)
            }

            override fun onError(e: Throwable?) {}
        })


    }

    /**
     * Runs on the main looper, so toasts and finish() here touch the UI thread. Returning false
     * lets the Handler go on to its own handleMessage.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        when(msg.what)
        {

            MSG_EXIT->
            {
                handleExitMsg()
            }
            else -> {


            }
        }
        false

    }

    /**
     * Worked example: a back press at 0 ms shows a toast and posts MSG_EXIT_WAIT for 2000 ms. A
     * second press at 1500 ms finds it pending and exits. A press at 2500 ms finds it already
     * delivered and starts over as a first press.
     */
    private fun handleExitMsg() {
        if (mHandler.hasMessages(MSG_EXIT_WAIT)) {

            // Stops the VPN before finishing, as the first-press toast warns when speeding is
            // active.
            if(speedUpFragment.isSpeed)
            {
                speedUpFragment.stopVpn()
            }
            finish();

        } else {
            if (speedUpFragment.isSpeed) {
                ToastUtil.getInstance(this, "再按一次退出应用,加速器将关闭！").show()
            } else {
                ToastUtil.getInstance(this, "再按一次退出应用！").show()
            }
            mHandler.sendEmptyMessageDelayed(MSG_EXIT_WAIT, EXIT_DELAY_TIME);
        }
    }

    /**
     * Each branch checks that the tag is non-empty before comparing it. An ADD_DEVICE_DIALOG tag
     * matches its branch but does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public override fun callEvent(event: MessageEvent)
    {
        val tagName = event.tagName
        if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.REFRESH_DATA) {

            // Refreshes the speed-up data first and then the me page.
            speedUpFragment.getData()
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
                throw RuntimeException(e)
            }
            meFragment.getData()
        } else if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.ADD_DEVICE_DIALOG) {

        }
        else if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.SPEED_APP) {
            // The progress dialog opened here is closed again by the ACC_SUCCESS or ACC_FAILED
            // branch below.
            showProgressDialog()
            speedUpFragment.jumpSpeedApp(event.content)

        }

        else if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.RESTART_APP) {

            // Delegates to handlerRestartApp with message 1.
            handlerRestartApp.sendEmptyMessage(1)


        }
        else if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.ACC_SUCCESS) {
            // Success and failure take identical steps: hide the progress, jump through the home
            // fragment, then select page 1 on both the pager and the bar, which keeps them in
            // sync.
            hideProgressDialog()
            homeFragment.jumpToApp(this)
            binding.vpMain.setCurrentItem(1)
            binding.bottomBar.setCurrentItem(1)
        }
        else if (!TextUtils.isEmpty(tagName) && tagName == EventConstants.ACC_FAILED) {
            hideProgressDialog()
            homeFragment.jumpToApp(this)
            binding.vpMain.setCurrentItem(1)
            binding.bottomBar.setCurrentItem(1)


        }
    }


    /**
     * Back is consumed (the method returns true) so the default finish does not run; handleExitMsg
     * decides whether to exit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {


        when(keyCode)
        {
            KeyEvent.KEYCODE_BACK  ->
            {
                mHandler.sendEmptyMessage(MSG_EXIT);
                return true
            }
            else -> {return super.onKeyDown(keyCode, event)}
        }


    }

    /**
     * Receives bindPhoneLd results. It overloads the no-argument method that starts the request.
     */
    fun bindDeviceByPhone(baseResult: BaseResult)
    {

    }
}
