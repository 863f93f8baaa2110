/*
 * Shows the user's profile page. On every start and lazy load it asks MeViewModel for user info
 * keyed by the stored phone, the uid and the device Android ID. The observer registered in
 * onViewCreated renders each reply: VIP badge and button, name, avatar, and a rebuilt four-column
 * menu grid with the unread count. The reply's avatar, nickname and mini-program fields are cached
 * for the edit-user screen and the VIP button. viewModel must be created in onCreate before
 * onViewCreated observes it.
 */
package com.ixribex.accelerator.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.LazyLoadFragment
import com.ixribex.accelerator.base.adapter.MeGridAdapter
import com.ixribex.accelerator.base.adapter.RecyclerViewSpacesItemDecoration
import com.ixribex.accelerator.databinding.FragmentMeBinding
import com.ixribex.accelerator.main.EditUserActivity
import com.ixribex.accelerator.main.model.UserInfoResult
import com.ixribex.accelerator.view.util.GlideDisplay
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.SystemUtil
import com.ixribex.accelerator.view.util.UIUtils

class MeFragment : LazyLoadFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMeBinding
    private lateinit var viewModel: MeViewModel
    var recyclerViewMenu: RecyclerView? = null
    var meGridAdapter: MeGridAdapter? = null


    /**
     * Menu labels in display order, handed whole to MeGridAdapter together with the unread count.
     */
    private val textList: List<String> = listOf(
        "我的设备", "官方商城",
        "我的消息", "在线客服",
        "帮助与反馈",
        "设置"
    )

    /**
     * These cached fields stay empty strings until a successful reply arrives, so a tap before
     * then passes empty values on.
     */
    var mallUrl = ""

    var miniUserName = ""
    var miniAppId = ""
    var miniPath = ""

    var avatar = ""
    var nickName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so the ViewModel and the last posted user info survive
        // configuration changes.
        viewModel = ViewModelProvider(this)[MeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userInfoResultLd = viewModel.userInfoResultLd

        // Bound to the view lifecycle, so delivery stops when the view is destroyed, and a
        // recreated view immediately receives the last value again.
        userInfoResultLd.observe(viewLifecycleOwner) {
            getUserInfo(it)
        }

        initView()
    }


    private fun initView() {

        recyclerViewMenu = binding.recyclerViewMenu
        val gridLayoutManager = GridLayoutManager(context, 4)
        // Spacing of 8 on every side, keyed by side name for the decoration.
        val mapDecoration = HashMap<String, Int>()
        mapDecoration["top_decoration"] = 8
        mapDecoration["bottom_decoration"] = 8
        mapDecoration["left_decoration"] = 8
        mapDecoration["right_decoration"] = 8

        recyclerViewMenu?.addItemDecoration(RecyclerViewSpacesItemDecoration(mapDecoration))
        recyclerViewMenu?.layoutManager = gridLayoutManager

        // Passes the avatar and nickname cached by the last rendered reply.
        binding.ivEditUser.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("avatar", avatar)
            bundle.putString("nickName", nickName)
            UIUtils.intentActivity(EditUserActivity::class.java, bundle, activity)
        }

        binding.tvMeVip.setOnClickListener {
            SystemUtil.gotoMiNi(activity, miniUserName, miniPath)
        }
    }

    private fun initRecyclerViewMenu(notReadNum: Int) {
        // A new adapter is built on every reply, replacing the old one, so the whole grid is
        // rebound each time.
        meGridAdapter = MeGridAdapter(activity, textList, notReadNum)
        recyclerViewMenu?.adapter = meGridAdapter
    }

    override fun onStart() {
        super.onStart()

        // Refreshes whenever the fragment starts again, in addition to the base class's lazyLoad
        // trigger.
        getData()
    }

    override fun lazyLoad() {

        getData()
    }

    fun getData() {
        val phone = SpHelper.phone()
        val uid = SpHelper.uid()
        // requireActivity throws if the fragment is not attached at this point.
        val androidId = SystemUtil.getAndroidId(requireActivity())
        viewModel.getUserInfo(phone, uid, androidId, "myhome")
    }

    fun getUserInfo(userInfoResult: UserInfoResult) {
        // A nonzero code or a null data or userInfo returns early and leaves the previous display
        // in place.
        if (userInfoResult.code != 0)
            return

        val userInfoData = userInfoResult.data ?: return
        val userInfo = userInfoData.userInfo ?: return

        // For vipFlag 0, canGetVip 0 shows the buy label and canGetVip 1 shows the trial label;
        // any other canGetVip leaves the views unchanged. For vipFlag 1 the badge icon shows, and
        // with vipEndDateStr "X" the text becomes "X到期". Any other vipFlag changes nothing here.
        when (userInfo.vipFlag) {
            0 -> {
                if (userInfoData.canGetVip == 0) {
                    binding.tvMeVip.visibility = View.VISIBLE
                    binding.tvMeVip.text = "立即购买"
                    binding.ivVip.visibility = View.GONE
                } else if (userInfoData.canGetVip == 1) {
                    binding.tvMeVip.visibility = View.VISIBLE
                    binding.tvMeVip.text = "领取试用会员"
                    binding.ivVip.visibility = View.GONE
                }
            }
            1 -> {
                binding.tvMeVip.visibility = View.VISIBLE
                binding.ivVip.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(userInfo.vipEndDateStr)) {
                    binding.tvMeVip.text = "${userInfo.vipEndDateStr}到期"
                }
            }
        }

        // An empty nickname or avatar keeps the previous name, image and cached value.
        if (!TextUtils.isEmpty(userInfo.nickname)) {
            binding.tvName.text = userInfo.nickname
            nickName = userInfo.nickname
        }

        if (!TextUtils.isEmpty(userInfo.avatar)) {
            avatar = userInfo.avatar
            GlideDisplay.display(
                activity,
                binding.civHeaderImage,
                userInfo.avatar,
                R.mipmap.ic_user_avatar
            )
        }

        // Unlike name and avatar, these are overwritten on every successful reply, even when
        // empty.
        mallUrl = userInfoData.mallUrl

        miniUserName = userInfoData.miniUserName

        miniAppId = userInfoData.miniAppId

        miniPath = userInfoData.miniPath

        initRecyclerViewMenu(userInfoData.notReadNum)

        // Applied to the adapter just created above; the previous adapter is no longer attached.
        meGridAdapter?.setMallUrl(mallUrl)

    }

}
