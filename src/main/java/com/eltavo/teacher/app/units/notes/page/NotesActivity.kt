/*
 * Shows a paged list of the user's question notes with pull-to-refresh and automatic load-more,
 * filled from the "notes/listData" API. The page counter is shared by the refresh, load-more and
 * reload paths: refresh and reload set it back to 1 before fetching, and each non-empty response
 * moves it forward, so load-more asks for the next page. A first-page response clears the adapter,
 * and later pages are appended. Deleting a row sends a delete request and removes the row right
 * away, then falls back to reload when the list becomes empty. The load-service overlay switches
 * between the loading, empty, timeout and content states.
 */
package com.eltavo.teacher.app.units.notes.page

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
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.notes.Notes
import com.eltavo.teacher.app.units.notes.adapter.NotesAdapter
import com.eltavo.teacher.app.units.notes.model.NotesBean
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class NotesActivity : BaseActivity() {
    /**
     * The next page to request. It starts at 1, is reset to 1 by refresh and reload, and goes up
     * only after a response that contains items.
     */
    private var page = 1
    private lateinit var adapter: NotesAdapter

    override fun unitInstance(): BaseUnit {
        return Notes()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_list
    }

    override fun loadingTarget(): View {
        return this.findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun initData(savedInstanceState: Bundle?) {
        adapter = NotesAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableRefresh(true)
            setEnablePureScrollMode(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
        }

        // Registers the picture and message that the empty state shows when the list has no items.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_collect, "您还没有添加题目笔记"))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setBackgroundColor(Theme.instance().color(R.color.backgroundWhite))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The loading overlay stays up until the first response from loadDataFromApi replaces it
        // with content, empty or timeout.
        loadService?.showCallback(LoadingCallback::class.java)
    }

    override fun onConstructUnitData(fromServer: Boolean, unitData: String?) {
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = Pdu.dp.get("u.notes.topbar.title")
        // The first fetch happens here, once the unit data is built, rather than in initView.
        loadDataFromApi()

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            loadDataFromApi()
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            loadDataFromApi()
        }

        adapter.setOnOperateListener(object : NotesAdapter.OnOperateListener {
            override fun onDelete(position: Int) {
                // Ignores stale positions. For example, position 3 with only 3 rows left (indices
                // 0 to 2) returns without sending a request.
                if (position < 0 || position >= adapter.count) return
                doApi(false, "notes/deleteNotes", JSON.toJSONString(hashMapOf("id" to adapter.getItem(position).id)), object: ApiResult {
                    override fun onSuccess(resp: String?) {
                    }
                })
                // The row is removed right after the request is sent, not inside its success
                // callback.
                adapter.remove(position)
                // When the last row is deleted, reload fetches page 1 again and shows loading,
                // then the empty state if the server returns nothing.
                if (adapter.count == 0) {
                    reload("")
                } else {
                    loadService?.showSuccess()
                }
            }

            override fun onItemClick(position: Int) {
                ApiHelper.getInstance(this@NotesActivity).toExercise(this@NotesActivity.routeHelper, linkedMapOf(
                        "type" to "note",
                        "no" to adapter.getItem(position).qid,
                        "title" to "笔记练习"
                ))
            }
        })
    }

    override fun reload(options: String?) {
        loadService?.showCallback(LoadingCallback::class.java)
        page = 1
        loadDataFromApi()
    }

    fun loadDataFromApi() {
        // last_id is always sent empty, so paging depends only on the page number.
        doApi("notes/listData", JSON.toJSONString(linkedMapOf("page" to page, "last_id" to "")), object : ApiErrorResult {
            override fun onSuccess(resp: String) {
                val data: List<NotesBean>? = JsonUtil.toJSONArray(JsonUtil.getJsonData(resp, "rt.d.data"), NotesBean::class.java)
                // Page 1 here means a first load, refresh or reload, so old rows are cleared
                // before the new ones are added.
                if(page == 1) {
                    adapter.clear()
                }
                adapter.addAll(data)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    finishRefresh()
                    finishLoadMore()
                    // Example: page 2 returns 10 items and page becomes 3. If page 2 returns none,
                    // page stays 2 and load-more is marked as having no more data.
                    if (data != null && data.size != 0) {
                        page++
                    } else {
                        finishLoadMoreWithNoMoreData()
                    }
                }
                // Emptiness is checked on the adapter's total, so an empty later page still leaves
                // the earlier rows showing.
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }

            override fun onError(errorMsg: String?) {
                // The timeout overlay appears only when page 1 fails. A failed load-more keeps the
                // existing rows and leaves page unchanged, so the next attempt asks for the same
                // page.
                if (page == 1) {
                    loadService?.showCallback(TimeoutCallback::class.java)
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    finishRefresh()
                    finishLoadMore()
                }
            }

        })
    }
}
