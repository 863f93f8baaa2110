/*
 * Shows a paged list of the user's messages, six per page, for the uid read from SpHelper.
 * initData asks MessageSystemViewModel for page 1 and wires the RecyclerView to a
 * NoticeListAdapter. The refresh layout's load-more callback advances page and asks for the next
 * page. Each reply comes back through messageListLd to getMessageSystem, which fills or extends
 * the adapter and decides whether more can be loaded. Tapping an item sends it to the view model's
 * updateUserMessageStatus, whose reply is routed to updateUserMessageStatus here.
 */
package com.ixribex.accelerator.main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixribex.accelerator.base.BaseActivity
import com.ixribex.accelerator.base.BaseResult
import com.ixribex.accelerator.base.PageState
import com.ixribex.accelerator.databinding.ActivityMessageSystemBinding
import com.ixribex.accelerator.main.adapter.NoticeListAdapter
import com.ixribex.accelerator.main.model.MessageSystemListResult
import com.ixribex.accelerator.view.util.SpHelper

class MessageSystemActivity : BaseActivity() {

    private lateinit var viewModel: MessageSystemViewModel
    /**
     * One-based page number, shared by the load-more callback that advances it and
     * getMessageSystem, which branches on it and steps it back on failure.
     */
    private var page = 1
    /**
     * Page size sent with each request, and also the threshold for deciding whether another page
     * may exist.
     */
    private val count = 6

    private lateinit var binding: ActivityMessageSystemBinding

    private lateinit var noticeListAdapter: NoticeListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageSystemBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(MessageSystemViewModel::class.java)
        initView()
        initData()

        viewModel.run {
            // Observers are attached after initData has sent its request; a reply that lands first
            // is still delivered, since LiveData hands its latest value to a new observer.
            pageStateLd.observe(this@MessageSystemActivity, ::setPageState)
            messageListLd.observe(this@MessageSystemActivity, ::getMessageSystem)
            userMessageStatusLd.observe(this@MessageSystemActivity, ::updateUserMessageStatus)
        }
    }

    private fun initView() {
        if (titleTv != null) {
            titleTv.text = "我的消息"
        }
        backView?.setOnClickListener {
            finish()
        }
        binding.srl.run {
            // Pull-to-refresh is off, so page only changes through load-more and never returns to
            // 1.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                // Advanced before the request so the reply handler, which branches on page, sees
                // the page it asked for; a failed reply steps it back.
                page++
                val uid = SpHelper.uid()
                viewModel.getMessageList(page, count, uid)
            }
        }
    }

    private fun initData() {
        setPageState(PageState.LOADING)
        val uid = SpHelper.uid()
        viewModel.getMessageList(page, count, uid)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        noticeListAdapter = NoticeListAdapter(this).apply {
            binding.recyclerView.adapter = this
        }
        noticeListAdapter.setOnItemClickListener { item ->
            val list = arrayListOf(item)
            viewModel.updateUserMessageStatus(list)
        }
    }

    fun getMessageSystem(messageSystemListResult: MessageSystemListResult) {
        binding.srl.finishRefresh()
        if (messageSystemListResult.code == 0) {
            val records = messageSystemListResult.data.records
            // A full page keeps load-more on, and anything shorter ends paging; with count 6, six
            // records allow another request, while four records or null records show the
            // no-more-data state.
            if (records != null && records.size >= count) {
                binding.srl.setEnableLoadMore(true)
            } else {
                binding.srl.finishLoadMoreWithNoMoreData()
            }
            // Page 1 calls updateListView with false and later pages with true, so the first reply
            // and the following ones reach the adapter differently.
            if (page == 1) {
                binding.srl.finishRefresh()
                noticeListAdapter.updateListView(records, false)
            } else {
                binding.srl.finishLoadMore()
                noticeListAdapter.updateListView(records, true)
            }
        } else {
            // On a failed reply for a later page, page is stepped back so the next load-more asks
            // for the same page again; a failure on page 3 returns page to 2, and the next pull
            // requests 3.
            if (page == 1) {
                binding.srl.finishRefresh()
            } else {
                binding.srl.finishLoadMore()
                page--
            }
        }
    }

    fun updateUserMessageStatus(baseResult: BaseResult) {

    }
}
