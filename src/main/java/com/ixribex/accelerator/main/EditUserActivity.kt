/*
 * Lets the user change their nickname and avatar, starting from values passed in the intent
 * extras. Edits go through EditUserViewModel, and the screen updates only when its LiveData
 * reports a result. Tapping the avatar row requests the "default_avatar" list; a successful,
 * non-empty list opens a popup, and the picked URL is stored in avatar and sent as an edit.
 * Tapping the nickname row opens a dialog seeded with the current text; confirmed text is stored
 * in nickName and sent. The success handlers display these stored fields, so each listener sets
 * the field before making the request.
 */
package com.ixribex.accelerator.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.ixribex.accelerator.R
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.databinding.ActivityEditUserBinding
import com.ixribex.accelerator.dialog.EditUserDialog
import com.ixribex.accelerator.main.model.AvatarListResult
import com.ixribex.accelerator.view.ImagesPopWindow
import com.ixribex.accelerator.view.util.GlideDisplay
import com.ixribex.accelerator.view.util.SpHelper
import com.ixribex.accelerator.view.util.ToastUtil

class EditUserActivity : BaseActivity() {

    private lateinit var binding: ActivityEditUserBinding
    private lateinit var viewModel: EditUserViewModel
    
    /**
     * Kept so that editNick and editAvatar can hide it after a successful result; a new dialog
     * replaces it each time the nickname row is tapped.
     */
    var editUserDialog: EditUserDialog? = null

    /**
     * These hold the value last sent, not the value last accepted: after a failed edit the field
     * keeps the rejected value while the screen still shows the old one.
     */
    var nickName: String = ""
    var avatar: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditUserBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(EditUserViewModel::class.java)

        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 1.0f)
                .init()

        initView()
        initData()

        layout_base_top.visibility = View.GONE

        // The view model sets httpStateLd to true before each edit request and to false on both
        // success and error, so the progress dialog spans the request.
        viewModel.httpStateLd.observe(this, {
            if (it) {
                this.showProgressDialog()
            } else {
                this.hideProgressDialog()
            }
        })

        viewModel.nickNameResultLd.observe(this, {
            this.editNick(it)
        })

        viewModel.avatarResultLd.observe(this, {
            this.editAvatar(it)
        })

        viewModel.avatarListLd.observe(this, {
            this.getAvatarList(it)
        })
    }

    private fun initView() {
        binding.llBack.setOnClickListener {
            finish()
        }

        binding.rlUserHeader.setOnClickListener {
            viewModel.getAvatarList("default_avatar")
        }

        binding.rlNick.setOnClickListener {
            showEditUserDialog(binding.tvNick.text?.toString() ?: "")
        }
    }

    private fun initData() {
        // With no extras both fields stay empty and the views keep their layout defaults.
        val bundle = intent?.extras ?: return
        avatar = bundle.getString("avatar") ?: ""
        nickName = bundle.getString("nickName") ?: ""

        binding.tvNick.text = nickName

        GlideDisplay.display(this, binding.civHeaderImage, avatar, R.mipmap.ic_user_avatar)
    }

    fun showEditUserDialog(content: String) {

        editUserDialog = EditUserDialog(this, content)

        editUserDialog?.setOnItemClickListener {
            // A null from the dialog becomes an empty string, and that empty nickname is still
            // sent.
            nickName = it ?: ""

            val userId = SpHelper.uid()
            viewModel.editNick(nickName, userId)
        }
    }

    var imagesPopWindow: ImagesPopWindow? = null
    private fun showImagePopWindow(dataBeanList: List<AvatarListResult.DataBean>) {
        // Dismissing the previous popup first keeps at most one avatar picker open when the row is
        // tapped again.
        imagesPopWindow?.dismiss()
        imagesPopWindow = null

        imagesPopWindow = ImagesPopWindow(this, dataBeanList)
        imagesPopWindow?.show()

        imagesPopWindow?.setOnItemClickListener {
            // The listener passes a position, which is used to index the same list the popup was
            // built from.
            avatar = dataBeanList[it].url ?: ""
            val userId = SpHelper.uid()
            viewModel.editAvatar(dataBeanList[it].url, userId)
        }
    }

    fun editAvatar(baseResult: BaseResult) {
        // Code 0 is success. Any other code only shows the message, including the -2 that the view
        // model creates on a network failure.
        if (baseResult.code == 0) {
            ToastUtil.getInstance(this, baseResult.msg).show()
            editUserDialog?.hide()
            GlideDisplay.display(this, binding.civHeaderImage, avatar, R.mipmap.ic_user_avatar)
        } else {
            ToastUtil.getInstance(this, baseResult.msg).show()
        }
    }

    fun editNick(baseResult: BaseResult) {
        if (baseResult.code == 0) {
            ToastUtil.getInstance(this, baseResult.msg).show()
            editUserDialog?.hide()
            binding.tvNick.text = nickName
        } else {
            ToastUtil.getInstance(this, baseResult.msg).show()
        }
    }

    fun getAvatarList(avatarListResult: AvatarListResult) {
        if (avatarListResult.code == 0) {
            val dataBeanList = avatarListResult.data
            // Nothing opens when the code is nonzero or the list is null or empty.
            if (dataBeanList == null || dataBeanList.isEmpty()) return
            showImagePopWindow(dataBeanList)
        }
    }
}
