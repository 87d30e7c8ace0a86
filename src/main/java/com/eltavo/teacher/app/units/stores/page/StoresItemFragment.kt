/*
 * Shows the product list for one store category inside a pager page. The category travels in the
 * fragment arguments as a Serializable and is read back in initData, so initData must run before
 * onConstructUnitData uses it. initView wires the RecyclerView to a StoresItemAdapter.
 * onConstructUnitData then fills that adapter from the shared StoresViewModel instance, switches
 * the load state between empty and success, and turns item taps into a Pdu unit-open command.
 */
package com.eltavo.teacher.app.units.stores.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment
import com.eltavo.teacher.app.units.course_list.Course_list
import com.eltavo.teacher.app.units.stores.adapter.StoresItemAdapter
import com.eltavo.teacher.app.units.stores.viewmodel.StoresViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback

import kotlinx.android.synthetic.main.fragment_list.*

class StoresItemFragment : BaseUnitFragment() {
    lateinit var viewModel: StoresViewModel
    lateinit var category: StoresViewModel.Category
    lateinit var adapter: StoresItemAdapter


    companion object {
        /**
         * Use this factory rather than the constructor, because the Bundle key "category" set here
         * is the one initData reads back.
         */
        fun newInstance(category: StoresViewModel.Category): StoresItemFragment {
            val bundle = Bundle()
            val fragment = StoresItemFragment()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_list

    override fun initData() {
        // The cast fails if the fragment was created without newInstance, since the argument would
        // then be missing.
        category = this.requireArguments().getSerializable("category") as StoresViewModel.Category
    }

    override fun initView() {
        adapter = StoresItemAdapter(this.context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Clearing the decoration at index 0 first means a repeated initView on the same list does
        // not stack a second 8dp spacing.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(StoresItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(getContext(), 8f)))
        recyclerView.adapter = adapter
    }

    override fun initListener() {

    }

    override fun loadingTarget(): View? = recyclerView
    override fun unitInstance(): BaseUnit = Course_list()

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel = StoresViewModel.getInstance()
        // The adapter is cleared before refilling, so building the unit again replaces the
        // products instead of appending duplicates.
        adapter.clear()
        adapter.addAll(viewModel.getProductByCate(category))
        // An empty category shows EmptyCallback over the list, and any products at all show the
        // normal content.
        if(adapter.count == 0){
            loadService.showCallback(EmptyCallback::class.java)
        }else {
            loadService.showSuccess()
        }
        adapter.setOnItemClickListener {
            // The click argument is used as an adapter position; the product's no and this
            // category's id go into the query of the openUnit command.
            Pdu.cmd.run(context, "openUnit://stores_product?no=${adapter.getItem(it).no}&st_id=${category.id}")
        }
    }
}
