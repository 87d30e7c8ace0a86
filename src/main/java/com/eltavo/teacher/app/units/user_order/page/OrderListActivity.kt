/*
 * Shows the user's orders in a pull-to-refresh list, loading one page per user_order/list request.
 * page acts as the shared cursor: refresh, reload and onConstructUnitData reset it to 1, a
 * successful non-empty page advances it, and an empty page ends load-more. The first page replaces
 * the list while later pages append. The load service switches between the loading, empty, timeout
 * and content screens.
 */
package com.eltavo.teacher.app.units.user_order.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.net.dratelix.pdu.Pdu
import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.user_order.User_order
import com.eltavo.teacher.app.units.user_order.adapter.OrderListItemAdapter
import com.eltavo.teacher.app.units.user_order.model.OrderListBean
import com.eltavo.teacher.app.units.user_order.viewmodel.OrderListViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * The user's orders, a page at a time from user_order/list; a tap opens the order's details.
 */
class OrderListActivity : BaseActivity() {
    /**
     * Next page to request, starting at 1.
     */
    private var page = 1
    private lateinit var viewModel: OrderListViewModel
    private lateinit var adapter: OrderListItemAdapter

    override fun unitInstance(): BaseUnit = User_order()

    override fun bindLayout(): Int = R.layout.activity_list

    /**
     * The load service covers the list itself, so its screens replace the rows.
     */
    override fun loadingTarget(): View = findViewById<RecyclerView>(R.id.recyclerView)

    override fun initData(savedInstanceState: Bundle?) {
        viewModel = OrderListViewModel()
        adapter = OrderListItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        // Registers the image and text that the empty screen shows when no orders come back.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无订单"))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Rows are spaced by 10dp converted to pixels.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(OrderListItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 10f)))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Pull-to-refresh restarts at page 1, so its success clears the list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            loadDataFromApi()
        }
        // Load-more requests the current page, which the last successful load has already
        // advanced.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { loadDataFromApi() }
        // it is the tapped position, and that order's id opens the order unit.
        adapter.setOnItemClickListener { Pdu.cmd.run(context, "openUnit://user_order?id=" + adapter.getItem(it).id) }
        loadService?.showCallback(LoadingCallback::class.java)
    }

    override fun onConstructUnitData(fromServer: Boolean, unitData: String?) {
        viewModel.load()
        // The title comes from the view model, so load must run first.
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = viewModel.topbar_title
        page = 1
        loadDataFromApi()
    }

    override fun reload(options: String?) {
        loadService?.showCallback(LoadingCallback::class.java)
        page = 1
        loadDataFromApi()
    }

    private fun loadDataFromApi() {
        // The body holds only the page number, e.g. {"page":2} for the second page.
        doApi("user_order/list", JSON.toJSONString(linkedMapOf("page" to page)), object : ApiErrorResult {
            override fun onSuccess(resp: String?) {
                val data: List<OrderListBean>? = JsonUtil.toJSONArray(JsonUtil.getJsonData(resp, "rt.d.data"), OrderListBean::class.java)
                // Clearing is keyed on page before it is advanced below, so only a first-page
                // response replaces the list.
                if (page == 1) adapter.clear()
                adapter.addAll(data)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    finishRefresh()
                    finishLoadMore()
                    // Example: page 1 returns 10 orders, so page becomes 2; if page 2 then returns
                    // none, page stays 2 and load-more is closed.
                    if (data != null && data.isNotEmpty()) page++ else finishLoadMoreWithNoMoreData()
                }
                // The empty screen depends on the whole list rather than this response, so an
                // empty later page keeps the loaded orders on screen.
                if (adapter.count == 0) loadService.showCallback(EmptyCallback::class.java) else loadService.showSuccess()
            }

            override fun onError(errorMsg: String?) {
                // Only a first-page failure shows the timeout screen. A failed later page leaves
                // the list and page unchanged, so the next load-more asks for the same page again.
                if (page == 1) loadService?.showCallback(TimeoutCallback::class.java)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    finishRefresh()
                    finishLoadMore()
                }
            }
        })
    }
}
