/*
 * Shows the app's home screen: a pull-to-refresh list whose one header view holds a banner
 * carousel, several grids and a two-level app picker. Data comes in two steps through
 * HomeViewModel. The home request's answer lands in getHomeFragment, which stores the banner, fbt,
 * game and welfare lists, fills AppCache and then asks for the app list. That answer lands in
 * getAreaLinkList, which builds or rebuilds the header from all stored lists. The isFirst flag and
 * the null checks on cached views make one-time setup, such as decorations, layout managers and
 * attaching the header, run once per inflated header, while each refresh only swaps adapters.
 */
package com.ixribex.accelerator.main.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.ixribex.accelerator.AppCache
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.LazyLoadFragment
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.base.adapter.AppIconAdapter
import com.ixribex.accelerator.base.adapter.AppTitleListAdapter
import com.ixribex.accelerator.base.adapter.FbtGridAdapter
import com.ixribex.accelerator.base.adapter.GameGridAdapter
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration
import com.ixribex.accelerator.base.adapter.WelfareGridAdapter
import com.ixribex.accelerator.databinding.FragmentHomeBinding
import com.ixribex.accelerator.main.DeviceListActivity
import com.ixribex.accelerator.main.adapter.HomeListAdapter
import com.ixribex.accelerator.main.model.AppListResult
import com.ixribex.accelerator.main.model.HomeFragmentResult
import com.ixribex.accelerator.main.model.VipCallBack
import com.ixribex.accelerator.view.util.GlideRoundImageLoader
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.UIUtils
import com.youth.banner.Banner
import com.youth.banner.BannerConfig

/**
 * Header content is rebuilt only after both requests succeed, so the order of the two LiveData
 * answers matters. A failed app-list answer leaves the header as it was.
 */
class HomeFragment : LazyLoadFragment() {

    private lateinit var binding: FragmentHomeBinding
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var homeListAdapter: HomeListAdapter
    var banner: Banner? = null
    private var vipCallBack: VipCallBack? = null
    var recyclerViewDisplay: RecyclerView? = null
    var recyclerViewFbt: RecyclerView? = null
    var recyclerViewGame: RecyclerView? = null
    var recyclerViewWelfare: RecyclerView? = null
    /**
     * Holds the banner page last reported by onPageSelected.
     */
    var index: Int = 0
    /**
     * Stays true from initView until the first successful app-list answer has built the header,
     * and gates attaching the header and the one-time grid setup.
     */
    var isFirst = true

    lateinit var headView: View

    lateinit var layoutWelfare: LinearLayout
    lateinit var layoutGame: LinearLayout
    var layoutSupportBrand: LinearLayout? = null
    var layoutProduct: LinearLayout? = null
    var recyclerViewAppTitle: RecyclerView? = null
    /**
     * Package chosen in the icon row, read and then cleared by jumpToApp. An empty string means
     * nothing is selected.
     */
    var currentAppPackageName = ""
    /**
     * Lists from the last successful home answer, kept until the app-list answer arrives and
     * initHeader uses them.
     */
    var bannerBeanList: List<HomeFragmentResult.BannerBean> = mutableListOf()
    var fbtBeanList: List<HomeFragmentResult.FbtBean> = mutableListOf()
    var gameBeanList: List<HomeFragmentResult.GameBean> = mutableListOf()
    var welfareBeanList: List<HomeFragmentResult.WelfareBean> = mutableListOf()
    var appData: List<AppListResult.DataBean> = mutableListOf()
    /**
     * Icon links of the first app group, shown before any title is tapped.
     */
    var areaLinkList: List<AppListResult.areaLinkBean>? = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel and its LiveData outlive view recreation.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root = binding.root
        super.initBaseView(root)
        initView()
        initData()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading stays visible until pageStateLd or the reload handler changes the state.
        setPageState(PageState.LOADING)

        // Observers are bound to the view's lifecycle, and both headView and homeListAdapter are
        // created in onCreateView before any result can be delivered here.
        homeViewModel.homeResultLd.observe(viewLifecycleOwner, ::getHomeFragment)
        homeViewModel.appListLd.observe(viewLifecycleOwner, ::getAreaLinkList)
        homeViewModel.pageStateLd.observe(viewLifecycleOwner, ::setPageState)


    }

    private fun initView() {
        //集成SmartRefreshLayout，这里关闭了上拉加载更多功能
        binding.srl.setEnableLoadMore(false)
        // A pull restarts the whole two-request chain, and getHomeFragment ends the spinner.
        binding.srl.setOnRefreshListener { initRequest() }

        //点击重新加载
        setReloadInterface {
            setPageState(PageState.LOADING)
            initRequest()
        }
        // Inflated against the list's parent for layout params but not attached, because
        // addHeaderView attaches it later.
        headView = LayoutInflater.from(activity)
                .inflate(R.layout.worker_item_banner, binding.rvHomeWorker.parent as ViewGroup, false)
        // A new view gets a new header: its one-time setup runs again, and the views kept from an
        // earlier header are dropped, so they are looked up in this one.
        isFirst = true
        banner = null
        recyclerViewGame = null
        recyclerViewWelfare = null

    }

    override fun lazyLoad() {
        // The first request is made here, at whatever point the lazy-loading base class calls it,
        // not in onCreateView.
        initRequest()
    }

    override fun hideProgressDialog() {
    }

    private fun initData() {
        binding.rvHomeWorker.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // One list adapter per view; the header is its only content set here.
        homeListAdapter = HomeListAdapter(1)
        binding.rvHomeWorker.adapter = homeListAdapter
    }

    private fun initRequest() {
        //获取手机号，用户id,
        val phone = SpHelper.phone()
        val id = SpHelper.uid()
        val androidId = SystemUtil.getAndroidId(activity)
        // Both stored user values and the device's Android id go with the request, with "home" as
        // the last argument.
        homeViewModel.getHomeFragment(androidId, phone, id, "home")
    }

    fun initHeader(
            bannerBeanList: List<HomeFragmentResult.BannerBean>?,
            fbtList: List<HomeFragmentResult.FbtBean>?,
            gameList: List<HomeFragmentResult.GameBean>?,
            welfareList: List<HomeFragmentResult.WelfareBean>?,
            appTitleList: List<AppListResult.DataBean>?,
            appIconList: List<AppListResult.areaLinkBean>?
    ) {
        // Banner, game and welfare get the nullable lists and handle null themselves, while the
        // others get an empty list in place of null.
        addBanner(headView, bannerBeanList)
        addFbt(headView, fbtList ?: mutableListOf())
        addGame(headView, gameList)
        addWelfare(headView, welfareList)
        addAppTitle(headView, appTitleList ?: mutableListOf())
        //添加商品和APP分类
        addAppIcon(headView, appIconList ?: mutableListOf())
        // The header is attached once per view; later refreshes only rebind the adapters inside
        // the same headView.
        if (isFirst) {
            homeListAdapter.addHeaderView(headView, -1)
        }
    }

    private fun addBanner(view: View, bannerList: List<HomeFragmentResult.BannerBean>?) {
        // A null or empty list leaves the banner unchanged, still showing any earlier images.
        if (bannerList != null && bannerList.isNotEmpty()) {
            val list: MutableList<Any> = mutableListOf()
            for (banner in bannerList) {
                // Only the image URLs go to the banner, in the same order as bannerList, so click
                // positions can index back into it.
                list.add(banner.iconUrl)
            }
            // Set up once, on the first non-empty list, which may come after empty ones.
            if (banner == null) {
                banner = view.findViewById(R.id.banner)
                banner?.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                banner?.setImageLoader(GlideRoundImageLoader())
                banner?.setBannerAnimation(com.youth.banner.Transformer.Default)
                banner?.isAutoPlay(true)
                banner?.setDelayTime(3000)
                banner?.setIndicatorGravity(BannerConfig.CENTER)
            }
            // Both listeners are set again on every call, so clicks always refer to the bannerList
            // passed this time.
            banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    index = position
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            banner?.setOnBannerClickListener {
                // The click position is used as 1-based: the first image reports 1, which maps to
                // bannerList[0].
                val bannerBean = bannerList[it - 1]
                // Type 1 opens a screen in this app by page code, type 2 opens jumpUrl elsewhere
                // and type 3 opens a mini program, while any other value does nothing.
                if (bannerBean.platformType == 1) {
                    bannerBean.androidPageCode?.let { it1 ->
                        if (bannerBean.androidPageCode == "myDeviceList") {
                            UIUtils.intentActivity(DeviceListActivity::class.java, null, activity)
                        }
                    }
                } else if (bannerBean.platformType == 2) {
                    val intent = Intent()
                    // jumpUrl is handed to whichever app handles VIEW for that URI; with none
                    // installed, the user is told so.
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(bannerBean.jumpUrl)
                    try {
                        activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, "未安装", Toast.LENGTH_LONG).show()
                    }
                } else if (bannerBean.platformType == 3) {
                    // Passes the banner's own mini program name and path, not the values cached in
                    // AppCache.
                    SystemUtil.gotoMiNi(activity, bannerBean.miniUserName, bannerBean.miniPath)
                }

            }
            // Images must be set before start(), which begins autoplay with the 3000 ms delay set
            // above.
            banner?.setImages(list)
            banner?.start()
        }
    }

    fun setCallback(vipCallBack: VipCallBack?) {
        // The callback gets the vip flag after every successful home answer.
        this.vipCallBack = vipCallBack
    }


    private fun addAppIcon(view: View, appIconList: List<AppListResult.areaLinkBean>) {
        // Runs for the first build of each header only; adding the decoration on every refresh
        // would stack the spacing.
        if (isFirst) {
            val decorationMap: HashMap<String, Int> = hashMapOf()
            decorationMap["top_decoration"] = 0
            decorationMap["bottom_decoration"] = 0
            decorationMap["left_decoration"] = 16
            decorationMap["right_decoration"] = 16
            recyclerViewDisplay = view.findViewById(R.id.recyclerViewDisplay)
            layoutSupportBrand = view.findViewById(R.id.layoutSupportBrand)
            layoutProduct = view.findViewById(R.id.layoutProduct)
            recyclerViewDisplay?.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
            //初始化水平的listview
            recyclerViewDisplay?.layoutManager = LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        // A fresh adapter each refresh shows the first group's links, with 0 as the selected
        // index, matching the title row's initial selection.
        val appIconAdapter = AppIconAdapter(context, appIconList, 0)
        appIconAdapter.setOnItemClickListener {
            // A null package becomes empty, which jumpToApp treats as no choice.
            currentAppPackageName = it ?: ""
        }
        recyclerViewDisplay?.adapter = appIconAdapter
    }

    private fun addFbt(view: View, fbtList: List<HomeFragmentResult.FbtBean>) {
        if (isFirst) {
            recyclerViewFbt = view.findViewById(R.id.recyclerViewFbt)
            // The fbt grid uses four columns; unlike game and welfare, it is set up even when the
            // list is empty.
            val layoutManager = GridLayoutManager(activity, 4)
            val decorationMap: HashMap<String, Int> = hashMapOf()
            decorationMap["top_decoration"] = 20
            decorationMap["bottom_decoration"] = 20
            decorationMap["left_decoration"] = 8
            decorationMap["right_decoration"] = 8
            recyclerViewFbt?.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
            recyclerViewFbt?.layoutManager = layoutManager
        }
        val fbtGridAdapter = FbtGridAdapter(activity, fbtList)
        recyclerViewFbt?.adapter = fbtGridAdapter
    }

    private fun addAppTitle(view: View, appTitleList: List<AppListResult.DataBean>) {
        if (isFirst) {
            recyclerViewAppTitle = view.findViewById(R.id.recyclerAppTitle)
            //RecyclerView的分隔线
            val decorationMap: HashMap<String, Int> = hashMapOf()
            decorationMap["top_decoration"] = 8
            decorationMap["bottom_decoration"] = 8
            decorationMap["left_decoration"] = 20
            decorationMap["right_decoration"] = 20
            recyclerViewAppTitle?.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
            //初始化水平的listview
            recyclerViewAppTitle?.layoutManager = LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        // Titles start with index 0 selected, matching the icon row built from the first group.
        val appTitleListAdapter = AppTitleListAdapter(activity, appTitleList, 0)

        appTitleListAdapter.setOnItemClickListener {
            // The tapped index picks the group from appData, the same list passed in as
            // appTitleList; for example, tapping the third title (it = 2) shows
            // appData[2].areaLinkList.
            val appIconAdapter = AppIconAdapter(context, appData[it].areaLinkList, it)
            appIconAdapter.setOnItemClickListener {
                currentAppPackageName = it ?: ""
            }
            recyclerViewDisplay?.adapter = appIconAdapter
            appIconAdapter.notifyDataSetChanged()
        }

        recyclerViewAppTitle?.adapter = appTitleListAdapter

    }


    private fun addGame(view: View, gameList: List<HomeFragmentResult.GameBean>?) {
        // Looked up on every call so the section's visibility is updated even on loads where the
        // grid is skipped.
        layoutGame = view.findViewById(R.id.layoutGame)
        if (gameList == null || gameList.isEmpty()) {
            // A hidden section keeps its old adapter, and it reappears with new data on the next
            // non-empty load.
            layoutGame.visibility = View.GONE
            return
        } else {
            layoutGame.visibility = View.VISIBLE
            // The grid is found and configured on the first non-empty load, which may come after
            // empty ones.
            if (recyclerViewGame == null) {
                recyclerViewGame = view.findViewById(R.id.recyclerViewGame)

                // Games use three columns.
                val layoutManager = GridLayoutManager(activity, 3)
                //RecyclerView的分隔线
                val decorationMap: HashMap<String, Int> = hashMapOf()
                decorationMap["top_decoration"] = 20
                decorationMap["bottom_decoration"] = 20
                decorationMap["left_decoration"] = 20
                decorationMap["right_decoration"] = 20
                recyclerViewGame?.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
                recyclerViewGame?.layoutManager = layoutManager
            }
            val gameGridAdapter = GameGridAdapter(activity, gameList)

            recyclerViewGame?.adapter = gameGridAdapter
        }
    }

    private fun addWelfare(view: View, welfareList: List<HomeFragmentResult.WelfareBean>?) {

        layoutWelfare = view.findViewById(R.id.layoutWelfare)
        if (welfareList == null || welfareList.isEmpty()) {
            layoutWelfare.visibility = View.GONE
            return
        } else {
            layoutWelfare.visibility = View.VISIBLE
            if (recyclerViewWelfare == null) {
                recyclerViewWelfare = view.findViewById(R.id.recyclerViewWelfare)
                // Welfare uses two columns, following the same first-non-empty setup as the game
                // grid.
                val layoutManager = GridLayoutManager(activity, 2)
                //RecyclerView的分隔线
                val decorationMap: HashMap<String, Int> = hashMapOf()
                decorationMap["top_decoration"] = 10
                decorationMap["bottom_decoration"] = 10
                decorationMap["left_decoration"] = 10
                decorationMap["right_decoration"] = 10
                recyclerViewWelfare?.addItemDecoration(RecyclerViewSpacesItemDecoration(decorationMap))
                recyclerViewWelfare?.layoutManager = layoutManager
            }

            val welfareGridAdapter = WelfareGridAdapter(activity, welfareList)

            recyclerViewWelfare?.adapter = welfareGridAdapter
        }
    }


    fun getHomeFragment(homeFragmentResult: HomeFragmentResult) {
        // The spinner is stopped whatever the code is.
        binding.srl.finishRefresh()
        // Any nonzero code changes nothing, and the app-list request is not made, so the header is
        // not rebuilt.
        if (homeFragmentResult.code == 0) {
            bannerBeanList = homeFragmentResult.data.area.banner ?: mutableListOf()
            fbtBeanList = homeFragmentResult.data.area.fbt ?: mutableListOf()
            gameBeanList = homeFragmentResult.data.area.game ?: mutableListOf()
            welfareBeanList = homeFragmentResult.data.area.welfare ?: mutableListOf()
            // The answer to this call builds the header from the four lists stored just above, so
            // they must be assigned before it is made.
            homeViewModel.getAreaLinkList()
            // Values from the home answer go into the shared AppCache singleton for other screens
            // to read.
            AppCache.getInstance().miniAppId = homeFragmentResult.data.miniAppId
            AppCache.getInstance().miniPath = homeFragmentResult.data.miniPath
            AppCache.getInstance().mallUrl = homeFragmentResult.data.mallUrl
            AppCache.getInstance().miniUserName = homeFragmentResult.data.miniUserName
            AppCache.getInstance().vipFlag = homeFragmentResult.data.vipFlag
            vipCallBack?.onGetVip(AppCache.getInstance().vipFlag)
        }
    }

    fun jumpToApp(context: Context) {
        val packageManager = context.packageManager //需要Context参数
        val intent = packageManager.getLaunchIntentForPackage(currentAppPackageName)
        // With no selection the method returns without a toast or a launch.
        if (currentAppPackageName.isEmpty()) {
            return
        }
        if (intent == null) {
            // No launch intent means the package isn't installed or can't be launched, and the
            // user is told so.
            Toast.makeText(context, "未安装", Toast.LENGTH_LONG).show()
        } else {
            context.startActivity(intent)
        }
        // The choice is used once; the next call needs a new tap in the icon row.
        currentAppPackageName = ""
    }

    fun getAreaLinkList(appListResult : AppListResult) {
        if (appListResult.code == 0) {
            appData = appListResult.data ?: mutableListOf()
            // An empty or null data list gives an empty icon row rather than a null.
            areaLinkList = appData.firstOrNull()?.areaLinkList ?: mutableListOf()
            initHeader(
                bannerBeanList = bannerBeanList,
                fbtList = fbtBeanList,
                gameList = gameBeanList,
                welfareList = welfareBeanList,
                appTitleList = appData,
                appIconList = areaLinkList,
            )
            // Cleared only after initHeader, so this first call runs the one-time setup and
            // attaches the header, and later refreshes skip both.
            isFirst = false
        }
    }


}
