/*
 * Shows a paged list for one news category. newInstance stores the category in the fragment's
 * arguments, and initData reads it back. initView sets up the list and loads page 1, and the
 * refresh, load-more and reload paths all call loadListFormApi. That method posts the category id
 * and the shared page counter, then either replaces or appends the rows. The counter moves forward
 * only when a page comes back with rows, so refresh and reload must reset it to 1 before they
 * load.
 */
package com.eltavo.teacher.app.units.news.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.NewsBean
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.units.news.adapter.NewsItemAdapter
import com.eltavo.teacher.app.units.news.viewmodel.NewsViewModel
import com.eltavo.teacher.app.utils.DataStructureHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * One news category: a paged list from news/listData (id = category id), pulled down to refresh and
 * up for the next page. An item opens its detail command.
 */
class NewsItemFragment : BaseFragment() {

    /**
     * The page to request next. It is reset to 1 by initView, refresh and reload, and raised only
     * after a non-empty reply.
     */
    private var page = 1
    lateinit var category: NewsViewModel.Category
    lateinit var adapter: NewsItemAdapter

    companion object {
        /**
         * The category goes into the bundle as a Serializable under "category", and initData reads
         * it back from there. A fragment created without this method has no arguments, and
         * requireArguments then throws.
         */
        fun newInstance(category: NewsViewModel.Category): NewsItemFragment {
            val bundle = Bundle()
            val fragment = NewsItemFragment()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {
        category = requireArguments().getSerializable("category") as NewsViewModel.Category
    }

    override fun initView() {
        // Load-more is disabled while the rows do not fill the screen, so a short first page does
        // not trigger a second request on its own.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无资讯"))
        adapter = NewsItemAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        page = 1
        loadListFormApi()
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { page = 1; loadListFormApi() }
        // Load-more keeps the current page value, which onSuccess has already moved past the last
        // page that returned rows.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { loadListFormApi() }
        adapter.setOnItemClickListener {
            // it is the clicked position. The detail command is built from that row's id.
            Pdu.cmd.run(context, DataStructureHelper.getInstance(context).buildNewsDetailCmd(adapter.getItem(it).id))
        }
    }

    override fun loadingTarget(): View? {
        return requireView().findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun reload() {
        page = 1
        loadListFormApi()
    }

    /**
     * For example, category id 7 on page 2 gives the body {"id":7,"page":2}.
     */
    private fun loadListFormApi() {
        val params = HashMap<String, Any>()
        params["id"] = category.id
        params["page"] = page
        doApi("news/listData", JSON.toJSONString(params), object : ApiErrorResult {

            override fun onSuccess(string: String?) {
                val list: List<NewsBean>? = JSON.parseArray(JsonUtil.getJsonData(JSON.parseObject(string), "rt.d.data"), NewsBean::class.java)
                // Page 1 replaces the rows; later pages append.
                if (page == 1) {
                    adapter.clear()
                }
                if (list != null) adapter.addAll(list)
                loadService.showSuccess()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // A null or empty page ends load-more and leaves page unchanged. Example: page 3
                // returns 10 rows, so page becomes 4. Page 4 then returns none, which shows
                // no-more-data and keeps page at 4.
                if (list == null || list.size == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    page++
                }
                // The empty view depends on the adapter's total row count. An empty later page
                // leaves the rows already shown in place.
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }

            override fun onError(error: String?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // page is not changed on failure, so a retry asks for the same page again. Only a
                // failure on the first page swaps the list for the timeout view.
                if (page == 1 && loadService != null) {
                    loadService.showCallback(TimeoutCallback::class.java)
                }
            }
        })
    }
}
