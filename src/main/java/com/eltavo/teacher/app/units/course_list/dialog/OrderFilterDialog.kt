/*
 * Bottom popup that lists order filter entries from mutableList and reports the one the user taps.
 * onCreate builds the adapter from mutableList, so later changes to that list are not shown once
 * the popup is created. A tap dismisses the popup first and then passes the tapped entry to the
 * listener set through setOnItemSelectedListener, if any.
 */
package com.eltavo.teacher.app.units.course_list.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.course_list.adapter.OrderFilterItemAdapter
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel

class OrderFilterDialog(context: Context, var mutableList: MutableList<CourseListViewModel.Order.Content>) : BottomPopupView(context) {

    lateinit var adapter: OrderFilterItemAdapter
    lateinit var recyclerView: RecyclerView

    private var onItemSelectedListener: OnItemSelectedListener? = null

    override fun getImplLayoutId() = R.layout.item_list

    override fun onCreate() {
        super.onCreate()
        adapter = OrderFilterItemAdapter(context)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.clear()
        adapter.addAll(mutableList)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                dismiss()
                // With no listener set, a tap only dismisses the popup.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener!!.onItemSelected(adapter.getItem(position))
                }
            }
        })
    }

    override fun onShow() {
        super.onShow()
    }

    companion object {
    }

    /**
     * Returns this so the call can be chained while the dialog is being built.
     */
    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener): OrderFilterDialog {
        this.onItemSelectedListener = onItemSelectedListener
        return this
    }

    interface OnItemSelectedListener {
        fun onItemSelected(data: CourseListViewModel.Order.Content)
    }
}
