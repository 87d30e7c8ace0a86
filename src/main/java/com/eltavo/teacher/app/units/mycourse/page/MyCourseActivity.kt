/*
 * Shows the user's course list plus optional history and cache shortcut rows, all filled in
 * onConstructUnitData from the view model's load() without any request made in this class. Each
 * shortcut row is hidden when its view model field is null. Otherwise it shows the field's text
 * and runs its cmd through Pdu on click. The adapter is created in initData and attached in
 * initView, and it must exist before onConstructUnitData fills it. reload does nothing.
 */
package com.eltavo.teacher.app.units.mycourse.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.mycourse.Mycourse
import com.eltavo.teacher.app.units.mycourse.adapter.MyCourseItemAdapter
import com.eltavo.teacher.app.units.mycourse.viewmodel.MyCourseViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import kotlinx.android.synthetic.main.activity_my_course.*

class MyCourseActivity : BaseActivity() {
    override fun unitInstance(): BaseUnit {
        return Mycourse()
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.recyclerView)
    }

    lateinit var viewModel: MyCourseViewModel
    lateinit var adapter: MyCourseItemAdapter
    override fun initData(bundle: Bundle?) {
        viewModel = MyCourseViewModel()
        // Created here rather than in initView because initView attaches it to recyclerView.
        adapter = MyCourseItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        loadService?.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_content, "暂无我的课程")
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Both bitmaps are taken from Theme.instance().icon instead of being set from the drawable
        // directly.
        iv_history.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_history_back))
        iv_cache.setImageBitmap(Theme.instance().icon(R.drawable.ic_course_cache_back))

    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        titleBar.centerTextView.text = viewModel.title
        // A null history hides the row, and its click listener is only set when history is
        // present.
        if (viewModel.history == null) {
            relative_history.visibility = View.GONE
        } else {
            relative_history.visibility = View.VISIBLE
            tv_history.text = viewModel.history.text
            relative_history.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Pdu.cmd.run(context, viewModel.history.cmd)
                }
            })
        }
        // The same rule as for history: a null cache hides the row, and its listener is only set
        // when cache is present.
        if (viewModel.cache == null) {
            relative_cache.visibility = View.GONE
        } else {
            relative_cache.visibility = View.VISIBLE
            tv_cache.text = viewModel.cache.text
            relative_cache.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Pdu.cmd.run(context, viewModel.cache.cmd)
                }
            })
        }
        // Clearing first means a second call replaces the courses instead of adding them again.
        adapter.clear()
        adapter.addAll(viewModel.myCourse)
        // An empty course list shows the placeholder registered in initView.
        if (adapter.count == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping a course passes that adapter item to routeHelper.forwardCourse.
                routeHelper.forwardCourse(adapter.getItem(position))
            }
        })

    }

    override fun bindLayout(): Int {
        return R.layout.activity_my_course
    }

    // Left empty, so a reload request here does not refetch or refresh the list.
    override fun reload(options: String?) {
    }
}
