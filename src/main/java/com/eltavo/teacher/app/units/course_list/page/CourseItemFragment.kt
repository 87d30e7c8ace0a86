/*
 * Lists the courses of one subject group, named by the subjectGroupKey argument that newInstance
 * stores. BaseUnitFragment runs initData before registering LoadSir on the RecyclerView, and
 * initView after it, so loadService exists when initView sets the empty page. onConstructUnitData
 * takes the shared CourseListViewModel, chooses a two-column grid or a plain list from its
 * overflow, and shows the group's courses. refresh shows them again in a given order through the
 * same show step, so it needs a build to have set adapter and viewModel first.
 */
package com.eltavo.teacher.app.units.course_list.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.base.BaseUnitFragment
import com.eltavo.teacher.app.units.course_list.Course_list
import com.eltavo.teacher.app.units.course_list.adapter.CourseItemAdapter
import com.eltavo.teacher.app.units.course_list.viewmodel.CourseListViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

/**
 * One subject-group tab of the course list: the courses of that group from the shared
 * CourseListViewModel, as rows, or as a grid when u.course_list.common.overflow is "img".
 */
class CourseItemFragment : BaseUnitFragment() {
    companion object {
        fun newInstance(subjectGroupKey: String): CourseItemFragment {
            val bundle = Bundle()
            val fragment = CourseItemFragment()
            bundle.putString("subjectGroupKey", subjectGroupKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var viewModel: CourseListViewModel
    lateinit var subjectGroupKey: String
    lateinit var adapter: CourseItemAdapter

    override fun unitInstance(): BaseUnit = Course_list()

    override fun getLayout(): Int = R.layout.fragment_list

    override fun initData() {
        // The !! throws when the fragment was created without newInstance, since no key is stored
        // then.
        subjectGroupKey = requireArguments().getString("subjectGroupKey")!!
    }

    override fun initView() {
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无课程"))
    }

    override fun initListener() {

    }

    /**
     * requireView works here because BaseUnitFragment asks for the target in onViewCreated, once
     * the view exists.
     */
    override fun loadingTarget(): View? = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel = CourseListViewModel.getInstance()
        // A new adapter is made on every build, so items and the click listener start fresh each
        // time.
        adapter = CourseItemAdapter(context, viewModel.overflow)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        if (TextUtils.equals(viewModel.overflow, "img")) {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            // Only the first grid build adds the spacing, so later builds do not stack
            // decorations.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(CourseItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 10f)))
            }
        } else {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener {
            routeHelper.forwardCourse(adapter.getItem(it))
        }
        // A null order leaves the ordering to getFilterCourseList.
        show(null)
    }

    /**
     * Lists the group's courses again in the chosen order.
     */
    fun refresh(order: CourseListViewModel.Order.Content) {
        show(order)
    }

    private fun show(order: CourseListViewModel.Order.Content?) {
        adapter.clear()
        adapter.addAll(viewModel.getFilterCourseList(subjectGroupKey, order))
        // An empty group switches the list area to EmptyCallback, which initView set up with its
        // icon and text.
        if (adapter.count == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }
}
