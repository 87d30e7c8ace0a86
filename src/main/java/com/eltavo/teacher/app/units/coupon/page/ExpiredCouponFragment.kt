/*
 * Shows expired coupons in a `RecyclerView` but does not load them itself: another component
 * pushes the list in through `setData`. `initData` creates the adapter, `initView` attaches it and
 * registers the empty-state placeholder, and `setData` replaces the contents and switches between
 * the placeholder and the list.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.units.coupon.adapter.CouponAdapter
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

class ExpiredCouponFragment : BaseFragment(){

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun loadingTarget(): View {
        // Loading and empty-state views are laid over the `RecyclerView` rather than the whole
        // fragment.
        return requireView().findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun initData() {
        adapter = CouponAdapter(context,false)
    }

    override fun initView() {
        // This registers the icon and message that `setData` shows when it gets an empty list.
        loadService?.setCallBack(EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_coupon, "暂无优惠券"))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(CouponAdapter.SpaceItemDecoration(DisplayUtil.dip2px(getContext(), 16f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initListener() {

    }
    private var adapter : CouponAdapter? = null

    /**
     * Calls made before `initData` has created the adapter return early, and the list they pass is
     * dropped. Each call replaces the previous contents instead of appending.
     */
    fun setData(list:List<CouponBean>) {
        if (adapter == null) {
            return
        }
        adapter?.clear()
        adapter?.addAll(list)
        adapter?.notifyDataSetChanged()
        // An empty list shows the placeholder, and any other list shows the coupons.
        if (list.isEmpty()) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }
}
