/*
 * Lists the user's favorited courses, with an empty placeholder when there are none. initView
 * reads the "course" favorites from a new FavoriteViewModel into the adapter and shows either the
 * empty callback or the list. The adapter's listener opens a course on tap or start, and on remove
 * it sends a collect request for that item, then drops the row locally and re-checks the empty
 * state.
 */
package com.eltavo.teacher.app.units.favorite.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.units.favorite.adapter.FavoriteCouresAdapter
import com.eltavo.teacher.app.units.favorite.viewmodel.FavoriteViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

import kotlinx.android.synthetic.main.fragment_list.*

class FavoriteCourseFragment : BaseFragment() {
    private lateinit var adapter: FavoriteCouresAdapter
    companion object {
        fun newInstance(): FavoriteCourseFragment {
            val args = Bundle()
            val fragment = FavoriteCourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    // Returns the RecyclerView as the target for loadService's loading and empty states.
    override fun loadingTarget(): View {
        return recyclerView
    }

    override fun initData() {
        adapter = FavoriteCouresAdapter(context)
    }

    override fun initView() {
        // Registers the no-favorites icon and text for the empty state; showCallback later only
        // selects it.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_collect, "暂无收藏"))
        refreshLayout.setBackgroundColor(Theme.instance().color(R.color.backgroundGray))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A 16 dp gap is converted to pixels for the current screen density before being used as
        // the spacing between items.
        recyclerView.addItemDecoration(FavoriteCouresAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16f)))
        recyclerView.adapter = adapter
        adapter.clear()
        // The data is read synchronously during view setup, so the empty or success state can be
        // chosen right away.
        adapter.addAll(FavoriteViewModel().getFavorite("course"))
        if (adapter.count == 0) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            loadService?.showSuccess()
        }
        adapter.setOnOperationListener(object : FavoriteCouresAdapter.OnOperationListener {
            override fun onClick(position: Int) {
                // Assumes every adapter item is a ProductBean; the cast throws otherwise.
                routeHelper.forwardCourse(adapter.getItem(position) as ProductBean)
            }

            override fun onRemove(position: Int) {
                // Ignores positions outside the current rows, for example a stale callback after
                // the last row was already removed.
                if (position < 0 || position >= adapter.count) return
                ApiHelper.getInstance(instance)
                        .collect(adapter.getItem(position) as ProductBean, object : ApiResult {
                            override fun onSuccess(t: String?) {

                            }

                        })
                // The row is dropped immediately instead of in onSuccess, so it disappears even if
                // the request fails.
                adapter.remove(position)
                // Removing the last favorite switches the view to the empty placeholder.
                if (adapter.count == 0) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                }
            }

            override fun onClickStart(position: Int) {
                // Starting a course takes the same route as tapping its row.
                routeHelper.forwardCourse(adapter.getItem(position) as ProductBean)
            }
        })
    }

    override fun initListener() {

    }
}
