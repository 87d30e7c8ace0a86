/*
 * Shows the usable-coupon tab: a themed header whose button opens the add-coupon screen, above a
 * list of coupons that can show an empty state. `initData` must run before `initView` and
 * `initListener`, because they read the lateinit view model and the adapter it creates. The
 * hosting activity pushes each fresh list in through `setData`, which refills the adapter and
 * switches between the empty and success states. Tapping an item opens the detail screen with that
 * coupon.
 */
package com.eltavo.teacher.app.units.coupon.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.CouponBean
import com.eltavo.teacher.app.units.coupon.adapter.CouponAdapter
import com.eltavo.teacher.app.units.coupon.viewmodel.CouponViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

class CanUseCouponFragment : BaseFragment() {
    private var adapter: CouponAdapter? = null
    private lateinit var viewModel: CouponViewModel

    override fun getLayout(): Int {
        return R.layout.fragment_can_use_coupon
    }

    /**
     * Builds and returns a separate new fragment with a "title" argument; the fragment it is
     * called on is not used or changed.
     */
    fun getInstance(): CanUseCouponFragment {
        val fragment = CanUseCouponFragment()
        val bundle = Bundle()
        bundle.putSerializable("title", "")
        fragment.arguments = bundle
        return fragment
    }

    override fun initData() {
        // Until this runs, `adapter` is null, and both `setData` and the item listener setup do
        // nothing.
        adapter = CouponAdapter(context, true)
        // `initView` reads this lateinit field, so calling it before `initData` throws
        // `UninitializedPropertyAccessException`.
        viewModel = CouponViewModel()
    }

    /**
     * The load service overlays the list itself, so the header and button stay visible in the
     * empty state.
     */
    override fun loadingTarget(): View {
        return requireView().findViewById(R.id.recyclerView)
    }

    override fun initView() {
        // Loads before `btn_get` is read below for the button text.
        viewModel.load()
        // Registers the image and text that `setData` shows through `EmptyCallback` when it gets
        // an empty list.
        loadService?.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_coupon, "暂无优惠券")
        )
        requireView().findViewById<ImageView>(R.id.img_coupon)
            .setImageBitmap(Theme.instance().icon(R.drawable.ic_coupon_receive))
        requireView().findViewById<TextView>(R.id.tv_count)
            .setTextColor(Theme.instance().color(R.color.secondary))
        requireView().findViewById<ImageView>(R.id.img_arrow)
            .setColorFilter(Theme.instance().color(R.color.secondary))
        requireView().findViewById<TextView>(R.id.tv_change)
            .setTextColor(Theme.instance().color(R.color.primary))
        requireView().findViewById<ImageView>(R.id.img_receive_bg).background =
            ThemeShapeUtils.getRound(getContext(), 5, R.color.secondary)
        requireView().findViewById<TextView>(R.id.tv_change).text = viewModel.btn_get
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(CouponAdapter.SpaceItemDecoration(DisplayUtil.dip2px(getContext(), 16f)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Replaces the list rather than appending to it: with 3 coupons the adapter is cleared, then
     * holds those 3, and the success state shows; with an empty list it is cleared and the empty
     * callback shows. With a null adapter, nothing changes, including the loading state.
     */
    fun setData(list: List<CouponBean>) {
        if (adapter == null) {
            return
        }
        if (adapter != null) {
            adapter!!.clear()
        }
        if (adapter != null) {
            adapter!!.addAll(list)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        if (list.isEmpty()) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    override fun initListener() {
        if (adapter != null) {
            // Registered only when the adapter already exists, so `initData` must have run first.
            adapter!!.setOnItemOperationListener(object : CouponAdapter.OnItemOperationListener {
                override fun onItemClick(position: Int) {
                    // A fresh helper is built on each tap from the current activity.
                    routeHelper = RouteHelper(activity)
                    routeHelper.builder().setCls(CouponDetailActivity::class.java)
                        .addParams("data", adapter?.getItem(position)).build()
                        .forward(102)
                }

                // Operation clicks on items are ignored on this tab.
                override fun onOperationClick(position: Int) {}
            })
        }
        requireView().findViewById<TextView>(R.id.tv_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                routeHelper = RouteHelper(activity)
                // Opens the add-coupon screen with request code 101.
                routeHelper.forward(CouponAddActivity::class.java, 101)
            }
        })
    }
}
