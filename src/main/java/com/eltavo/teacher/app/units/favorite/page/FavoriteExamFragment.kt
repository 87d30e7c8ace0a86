/*
 * Shows the saved question sets as a list that is filled once, from
 * FavoriteViewModel().getFavorite("question_set"), when the view is set up; there is no paging or
 * refresh handling. initData must run before initView, because initView binds the adapter that
 * initData creates. Tapping a row or its start control opens the set through a Pdu command built
 * from the item's no. Removing a row passes the item to ApiHelper's collect call, drops it from
 * the adapter, and switches loadService between the empty view and the list as the count changes.
 */
package com.eltavo.teacher.app.units.favorite.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.favorite.adapter.FavoriteCouresAdapter
import com.eltavo.teacher.app.units.favorite.adapter.FavoriteExamAdapter
import com.eltavo.teacher.app.units.favorite.viewmodel.FavoriteViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

/**
 * 题库收藏
 */

class FavoriteExamFragment : BaseFragment() {
    /**
     * This is created in initData and read by every later callback; because it is lateinit, any
     * use before initData throws.
     */
    private lateinit var adapter: FavoriteExamAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {
        adapter = FavoriteExamAdapter(context)
    }

    /**
     * requireView throws before the layout is inflated, so this is only valid once the view
     * exists.
     */
    override fun loadingTarget(): View {
        return requireView().findViewById(R.id.recyclerView)
    }

    override fun initView() {
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_collect, "暂无收藏"))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setBackgroundColor(Theme.instance().color(R.color.backgroundGray))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(FavoriteExamAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16.0f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The list is cleared first so that a repeated initView does not add the same favorites
        // twice. The refill returns at once, which is why the empty-or-success choice can follow
        // right after it.
        adapter.clear()
        adapter.addAll(FavoriteViewModel().getFavorite("question_set"))
        if (adapter.count == 0) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            loadService?.showSuccess()
        }
        adapter.setOnOperationListener(object : FavoriteCouresAdapter.OnOperationListener {
            override fun onClick(position: Int) {
                Pdu.cmd.run(context, "openUnit://question_set?no=" + (adapter.getItem(position) as ProductBean).no)
            }

            override fun onRemove(position: Int) {
                // Positions outside 0 until count are ignored, so getItem and remove are never
                // called with them.
                if (position < 0 || position >= adapter.count) return
                ApiHelper.getInstance(instance).collect(adapter.getItem(position) as ProductBean, object : ApiResult {
                    override fun onSuccess(result: String) {
                    }
                })
                // The row is removed as soon as the request is issued. Because onSuccess is empty,
                // the response never affects the list. Deleting the last row, for example going
                // from count 1 to 0, swaps in the empty view.
                adapter.remove(position)
                if (adapter.count == 0) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                }
            }

            override fun onClickStart(position: Int) {
                Pdu.cmd.run(context, "openUnit://question_set?no=" + (adapter.getItem(position) as ProductBean).no)
            }

        })
    }

    override fun initListener() {
    }


    companion object {

        fun newInstance(): FavoriteExamFragment {
            val args = Bundle()
            val fragment = FavoriteExamFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
