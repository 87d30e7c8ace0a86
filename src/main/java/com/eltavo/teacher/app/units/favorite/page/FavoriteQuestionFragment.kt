/*
 * Shows favorited questions in a paged list fetched from favorite/QblistData, with pull-to-refresh
 * and automatic load-more. Each request carries the page field and adapter.lastId. The success
 * handler replaces rows on page 1, appends them otherwise, and advances page only when rows came
 * back. initView must follow initData, because it binds the adapter and starts the first load.
 * Removing a row sends a delete action for its qid and drops the row locally.
 */
package com.eltavo.teacher.app.units.favorite.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.favorite.adapter.FavoriteQuestionAdapter
import com.eltavo.teacher.app.units.favorite.model.QuestionBean
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

/**
 * 题目收藏
 */

class FavoriteQuestionFragment : BaseFragment() {
    private lateinit var adapter: FavoriteQuestionAdapter
    /**
     * This is the next page to request. It starts at 1, is reset to 1 by reload and by refresh,
     * and is raised only after a non-empty response.
     */
    private var page = 1

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {
        adapter = FavoriteQuestionAdapter(context)
    }

    override fun loadingTarget(): View {
        return requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Fetches with adapter.lastId from page 1.
     */
    override fun reload() {
        super.reload()
        page = 1
        // The loading view is shown before the request so that an earlier empty or timeout view is
        // not left on screen while the request runs.
        loadService?.showCallback(LoadingCallback::class.java)
        loadDataFromApi()
    }

    override fun initView() {
        // Load-more fires automatically at the end of the list but not while the rows don't fill
        // the screen, so a short first page does not trigger a second request on its own.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnablePureScrollMode(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_collect, "暂无收藏"))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setBackgroundColor(Theme.instance().color(R.color.backgroundGray))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(FavoriteQuestionAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16.0f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        loadService?.showCallback(LoadingCallback::class.java)
        loadDataFromApi()
        adapter.setOnOperationListener(object : FavoriteQuestionAdapter.OnOperationListener {
            override fun onClick(position: Int) {
                val item = adapter.getItem(position)
                val params = LinkedHashMap<String, Any>()
                params["type"] = "favorite"
                // Opening and removal both use qid.
                params["no"] = item.qid
                params["title"] = "收藏练习"
                ApiHelper.getInstance(this@FavoriteQuestionFragment).toExercise(routeHelper, params)
            }

            override fun onRemove(position: Int) {
                if (position < 0 || position >= adapter.count) return
                val params = HashMap<String, Any>()
                params["qid"] = adapter.getItem(position).qid
                // This sends a delete action for the qid. Because onSuccess is empty, the list
                // below is changed whatever the response is.
                params["action"] = "del"
                doApi(false, "do_exercises/actionFavorite", JSON.toJSONString(params), object : ApiResult {
                    override fun onSuccess(s: String) {

                    }
                })
                adapter.remove(position)
                // Removing the last row, for example going from count 1 to 0, calls reload instead
                // of showing the empty view. Page 1 is then fetched again, and the empty view
                // appears only if the server returns no rows.
                if (adapter.count == 0) {
                    reload()
                } else {
                    loadService?.showSuccess()
                }
            }

        })
    }

    override fun initListener() {
        // Pull-to-refresh resets to page 1 without showing the loading view, so the current rows
        // stay visible until the response clears them. Load-more requests the current page value.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                loadDataFromApi()
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadDataFromApi()
            }

        })
    }

    fun loadDataFromApi() {
        val params = LinkedHashMap<String, Any>()
        params["page"] = page
        // lastId is read from the adapter before any clear, so a refresh or reload sends the value
        // taken from the rows still on screen.
        params["last_id"] = adapter.lastId
        doApi( "favorite/QblistData", JSON.toJSONString(params), object : ApiErrorResult {
            override fun onSuccess(result: String) {
                val questions = JsonUtil.toJSONArray(JsonUtil.getJsonData(result, "rt.d.data"), QuestionBean::class.java)
                // Page 1 replaces the rows and later pages append. For example, if page is 1 and
                // 10 rows come back, the list holds those 10 and page becomes 2. If page 2 then
                // returns none, the rows stay, page stays 2, and load-more is marked as finished.
                if (page == 1) {
                    adapter.clear()
                }
                adapter.addAll(questions)
                // Both spinners are stopped because this one method serves the initial load,
                // refresh and load-more.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                if (questions == null || questions.size == 0) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    page++
                }
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }

            override fun onError(error: String?) {
                // Only a failure on page 1, which includes a failed refresh, replaces the list
                // with the timeout view. On later pages the rows are kept and the spinners just
                // stop.
                if (page == 1) {
                    loadService?.showCallback(TimeoutCallback::class.java)
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

        })
    }

    companion object {
        fun newInstance(): FavoriteQuestionFragment {
            val args = Bundle()
            val fragment = FavoriteQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
