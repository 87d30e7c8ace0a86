/*
 * Shows a paged list of wallet records for one type, fetched from user_wallet/get_recordlist into
 * a RecyclerView inside a refresh layout. newInstance stores the type in the arguments and
 * initData reads it back. initView sets up pull-to-refresh and load-more and fetches the first
 * page, and the listeners trigger further fetches. The page field holds the next page to request:
 * refresh and reload reset it to 1, and only a non-empty successful response advances it.
 */
package com.eltavo.teacher.app.units.user_wallet.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.units.user_wallet.adapter.WalletAdapter
import com.eltavo.teacher.app.units.user_wallet.model.RecordBean
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

class WalletDetailFragment : BaseFragment() {

    /**
     * The next page to request; it starts at 1 and moves forward only after a non-empty response.
     */
    private var page = 1
    lateinit var type: String

    companion object {
        /**
         * The type travels in the fragment arguments, so initData can read it again when the
         * fragment is recreated.
         */
        fun newInstance(type: String): WalletDetailFragment {
            val bundle = Bundle()
            val fragment = WalletDetailFragment()
            bundle.putSerializable("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    lateinit var adapter: WalletAdapter

    override fun initData() {
        // Expects the fragment to come from newInstance; without the type argument the !! throws.
        type = requireArguments().getString("type")!!
    }

    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnablePureScrollMode(false)
        // Load-more is not offered until the list fills the screen, and then it fires
        // automatically at the end of the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        adapter = WalletAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        loadListFormApi()
    }

    override fun initListener() {
        // Pull-to-refresh restarts from page 1. Load-more uses the current page, which the last
        // successful load has already advanced.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { page = 1;loadListFormApi() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { loadListFormApi() }
    }

    override fun loadingTarget(): View? {
        return requireView().findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun reload() {
        page = 1
        loadListFormApi()
    }

    private fun loadListFormApi() {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["page"] = page
        // Captured so the response is handled against the page it asked for, even if page changes
        // while the request is in flight.
        val requestPage = page
        doApi("user_wallet/get_recordlist", JSON.toJSONString(params), object : ApiErrorResult {

            override fun onSuccess(string: String?) {
                // The records are read from the rt.d.data path of the response.
                val list: List<RecordBean>? = JSON.parseArray(JsonUtil.getJsonData(JSON.parseObject(string), "rt.d.data"), RecordBean::class.java)
                // A first-page response, such as from pull-to-refresh, replaces the list; later
                // pages append to it.
                if (requestPage == 1) {
                    adapter.clear()
                }
                adapter.addAll(list)
                loadService.showSuccess()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // An empty page ends paging: page keeps its value and load-more is marked
                // finished. For example, page 1 returns 10 records, so page becomes 2; page 2
                // returns none, so page stays 2 and no more loads are offered.
                if (list == null || list.size == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    page = requestPage + 1
                }
                // This is checked after adding, so the empty view shows only when there are no
                // records at all, not when a later page comes back empty.
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }

            override fun onError(error: String?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // The timeout view replaces the list only while on the first page. A failed
                // load-more keeps the loaded records visible and leaves page unchanged for a
                // retry.
                if (page == 1 && loadService != null) {
                    loadService.showCallback(TimeoutCallback::class.java)
                }
            }
        })
    }

    /**
     * WalletActivity calls this when it rebuilds its data and the tabs already exist; it restarts
     * from page 1, as pull-to-refresh does.
     */
    fun refresh() {
        reload()
    }
}
