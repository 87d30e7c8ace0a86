/*
 * Shows a paged message list: onConstructUnitData loads the view model's title and calls getData,
 * which posts the current page to "message/messageList" and adds the parsed items to the adapter.
 * The page field ties the pieces together. Refresh and reload reset it to 1, which makes the next
 * successful response clear the list first, and it only moves forward after a non-empty page.
 * Deleting a row sends "message/del_message" but removes the row locally straight away. viewModel
 * and adapter are lateinit, so initData and initView must run before onConstructUnitData or any
 * list callback.
 */
package com.eltavo.teacher.app.units.message.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.message.Message
import com.eltavo.teacher.app.units.message.adapter.MessageListAdapter
import com.eltavo.teacher.app.units.message.model.MessageBean
import com.eltavo.teacher.app.units.message.viewmodel.MessageViewModel
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity() {
    lateinit var viewModel: MessageViewModel
    lateinit var adapter: MessageListAdapter
    // Page number for the next request. Example: refresh sets 1, a response with 10 items makes it
    // 2, and load-more then asks for page 2.
    var page = 1
    override fun loadingTarget(): View {
        return findViewById(R.id.recyclerView)
    }

    override fun unitInstance(): BaseUnit {
        return Message()
    }

    override fun initData(bundle: Bundle?) {
        viewModel = MessageViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Registers the empty-state placeholder under EmptyCallback so later
        // showCallback(EmptyCallback) calls can display it.
        loadService?.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_message, "暂无消息")
        )
        adapter = MessageListAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnablePureScrollMode(false)
        // When the content is shorter than the screen, load-more does not fire, so a short first
        // page does not at once trigger a request for the next page.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMore(true)
        adapter.setOnOperationListener(object : MessageListAdapter.OnOperationListener {
            override fun onRemove(position: Int) {
                // Ignores positions outside the current list, for example a callback that arrives
                // after the list has shrunk.
                if (position < 0 || position >= adapter.count) return
                val param = HashMap<String, String>()
                param["mid"] = adapter.getItem(position).id
                // The success handler is empty and the row is removed below without waiting for
                // this response.
                doApi("message/del_message", JSON.toJSONString(param), object : ApiResult {
                    override fun onSuccess(result: String?) {
                    }
                })
                adapter.remove(position)
                // After removing the last row, the empty placeholder replaces the list.
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }

            override fun onClick(position: Int) {
                // Passes the tapped item's cmd, with this context, to Pdu.cmd.run.
                Pdu.cmd.run(context, adapter.getItem(position).cmd)

            }

        })
        // Resetting page to 1 makes onSuccess clear the adapter before adding the fresh first
        // page.
        refreshLayout.setOnRefreshListener {
            page = 1
            getData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Load-more keeps the current page, which the previous successful response has already
            // advanced.
            getData()
        }
    }

    override fun reload(options: String?) {
        page = 1
        getData()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        getData()
        titleBar.centerTextView.text = viewModel.title
        titleBar.centerTextView.setTextColor(Theme.instance().color(R.color.common333))
    }

    fun getData() {
        val param = HashMap<String, Any>()
        param["page"] = page
        doApi("message/messageList", JSON.toJSONString(param), object : ApiErrorResult {
            override fun onSuccess(result: String?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Only page 1 replaces the list; every later page is appended.
                if (page == 1) {
                    adapter.clear()
                }
                val d = JSON.parseObject(result)
                // The items are read from the nested path rt.d.data of the response object.
                val json = JsonUtil.getJsonData(d, "rt.d.data")
                var list = JSON.parseArray(json, MessageBean::class.java)
                adapter.addAll(list)
                // Only advance to the next page when this one returned items
                if (list != null && list.isNotEmpty()) {
                    // An empty page leaves the number unchanged, so the next load-more asks for
                    // the same page again.
                    page++
                }
                // showSuccess runs first, and an empty adapter then swaps in the placeholder, for
                // example when page 1 returns no items.
                loadService.showSuccess()
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }

            // A failure only stops the refresh and load-more indicators; page and the list stay as
            // they were, so the next attempt requests the same page.
            override fun onError(error: String?) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }

        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_message
    }
}
