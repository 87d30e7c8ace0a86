/*
 * Shows the user's addresses in a list and lets them add, edit or, in choose mode, pick one. The
 * view model's data is copied into the adapter each time onConstructUnitData runs. That also
 * re-binds the item listener. A tap returns the address as the "address" result only when the
 * "choose" extra is "true". Add and edit both open AddAddressActivity with request code 0. Any
 * RESULT_OK coming back triggers constructUnitData again.
 */
package com.eltavo.teacher.app.units.address.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.address.Address
import com.eltavo.teacher.app.units.address.adapter.AddressItemAdapter
import com.eltavo.teacher.app.units.address.viewmodel.AddressViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.RouteHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

import kotlinx.android.synthetic.main.activity_list.*

class AddressListActivity : BaseActivity() {
    // Lateinit and created in initData, so initData must run before initView or
    // onConstructUnitData touch it.
    lateinit var viewModel: AddressViewModel
    lateinit var adapter:AddressItemAdapter

    companion object {
        /**
         * Adds "choose"="true", the value onItemClick checks, so a tapped address is sent back to
         * the caller instead of being ignored.
         */
        fun choose(routeHelper: RouteHelper, requestCode: Int) {
            routeHelper.builder().setCls(AddressListActivity::class.java).addParams("choose", "true").build().forward(requestCode)
        }
    }

    override fun unitInstance(): BaseUnit {
        return Address()
    }

    override fun reload(options: String?) {
    }

    override fun loadingTarget(): View? {
        return recyclerView
    }

    override fun bindLayout(): Int {
        return R.layout.activity_list
    }

    override fun initData(bundle: Bundle?) {
        viewModel = AddressViewModel()
        adapter = AddressItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport("暂无收货地址"))
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Converts 16dp to pixels for the gap between address cards.
        recyclerView.addItemDecoration(AddressItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 16f)))
        recyclerView.adapter = adapter
        titleBar.rightTextView.setTextColor(Theme.instance().color(R.color.primary))
        titleBar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_RIGHT_TEXT -> { // 添加地址
                    // Request code 0 is not checked on return; onActivityResult refreshes on any
                    // RESULT_OK.
                    routeHelper.forward(AddAddressActivity::class.java, 0)
                }
            }
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        titleBar.centerTextView.text = viewModel.title
        titleBar.rightTextView.text = viewModel.right
        // Clearing before addAll keeps repeated refreshes from duplicating addresses.
        adapter.clear()
        adapter.addAll(viewModel.addressList)
        // Success is shown first, then replaced by the empty view if the adapter ended up with
        // zero items.
        loadService.showSuccess()
        if (adapter.count == 0) loadService.showCallback(EmptyCallback::class.java)
        adapter.setOnItemClickListener(object : AddressItemAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // TextUtils.equals tolerates a null extra, so outside choose mode a tap does
                // nothing.
                if (TextUtils.equals("true", intent.getStringExtra("choose"))) {//选择收货地址
                    // This local intent shadows the activity's launch intent read on the line
                    // above.
                    val intent = Intent()
                    intent.putExtra("address", adapter.getItem(position))
                    setResult(RESULT_OK, intent)
                    routeHelper.backward()
                }
            }

            override fun onEdit(position: Int) {//收货地址点击编辑处理
                // Passes the selected address and a fresh Address unit so the add screen opens
                // prefilled for editing.
                routeHelper.builder().setCls(AddAddressActivity::class.java).addParams("address", adapter.getItem(position)).setUnit(Address()).build().forward(0)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Covers both add and edit returning success: the list is rebuilt from the view model.
        if (resultCode == Activity.RESULT_OK) { //地址添加修改成功
            constructUnitData()
        }

    }
}
