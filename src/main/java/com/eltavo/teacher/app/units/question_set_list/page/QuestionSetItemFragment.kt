/*
 * Lists the question sets of one subject as a page of the tabbed question set screen. newInstance
 * stores the subject key in the arguments and initData reads it back. onConstructUnitData then
 * builds the list adapter, fills it from the view model's filtered list and shows the list or an
 * empty view. refresh reads the lateinit viewModel and adapter, so it must not run before
 * onConstructUnitData.
 */
package com.eltavo.teacher.app.units.question_set_list.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment
import com.eltavo.teacher.app.units.course_list.Course_list
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel
import com.eltavo.teacher.app.units.question_set_list.adapter.QuestionSetItemAdapter
import com.eltavo.teacher.app.units.question_set_list.viewmodel.QuestionSetListViewModel
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

class QuestionSetItemFragment :BaseUnitFragment(){
    companion object{
        /**
         * The key travels in the arguments Bundle, and initData throws if it is missing because of
         * the non-null assertion.
         */
        fun newInstance(subjectKey: String): QuestionSetItemFragment {
            val bundle = Bundle()
            val fragment = QuestionSetItemFragment()
            bundle.putString("subjectKey", subjectKey)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var viewModel:QuestionSetListViewModel
    lateinit var subjectKey:String
    lateinit var adapter:QuestionSetItemAdapter
    override fun unitInstance(): BaseUnit {
        return Course_list()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initData() {
        subjectKey = requireArguments().getString("subjectKey")!!
    }

    override fun initView() {
        // Registers the empty-state icon and text that later showCallback(EmptyCallback) calls
        // display.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无题集"))
    }

    override fun initListener() {

    }

    override fun loadingTarget(): View? {
        return requireView().findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel = QuestionSetListViewModel.getInstance()
        adapter = QuestionSetItemAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Clearing first stops a second construct call from appending duplicate rows; the first
        // load passes no order entry.
        adapter.clear()
        adapter.addAll(viewModel.getFilterList(subjectKey,null))
        if (adapter.count==0){
            loadService.showCallback(EmptyCallback::class.java)
        }else{
            loadService.showSuccess()
        }

        adapter.setOnItemClickListener {
            // Opens the question set unit for the clicked row by its ProductBean no; the cast
            // fails if the row holds another type.
            Pdu.cmd.run(context,"openUnit://question_set?no=${(adapter.getItem(it) as ProductBean).no}")
        }
    }

    fun refresh(order: CourseListViewModel.Order.Content){
        adapter.clear()
        adapter.addAll(viewModel.getFilterList(subjectKey,order))
        // showSuccess runs first and is then replaced by the empty view when nothing matched, the
        // same result as the first load.
        loadService.showSuccess()
        if (adapter.count==0){
            loadService.showCallback(EmptyCallback::class.java)
        }
    }
}
