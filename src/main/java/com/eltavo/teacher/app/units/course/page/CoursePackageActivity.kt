/*
 * Shows the courses of one package passed in as the "packageJson" intent extra. initData stores
 * the extra and creates a CoursePackageViewModel, and onConstructUnitData has the view model load
 * it. The title bar and recycler view are then filled from the view model's title, overflow and
 * courses. The overflow value picks the layout: a two-column spaced grid for "img" and a vertical
 * list otherwise. The load service shows the empty-state callback registered in initView when no
 * courses come back, and tapping an item hands that course to routeHelper.
 */
package com.eltavo.teacher.app.units.course.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.course.Course
import com.eltavo.teacher.app.units.course.viewmodel.CoursePackageViewModel
import com.eltavo.teacher.app.units.course_list.adapter.CourseItemAdapter
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class CoursePackageActivity : BaseActivity() {
    private var packageJson = ""

    private lateinit var viewModel: CoursePackageViewModel

    lateinit var adapter: CourseItemAdapter

    override fun loadingTarget(): View? = findViewById(R.id.recyclerView)

    override fun unitInstance(): BaseUnit = Course()

    /**
     * viewModel is lateinit, so this must run before onConstructUnitData, which would otherwise
     * throw on first access.
     */
    override fun initData(savedInstanceState: Bundle?) {
        packageJson = intent.getStringExtra("packageJson")
        viewModel = CoursePackageViewModel()
    }

    override fun bindLayout() = R.layout.activity_list

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<RecyclerView>(R.id.recyclerView)
            .setBackgroundColor(Theme.instance().color(R.color.white))
        loadService?.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_content, "暂无课程")
        )
    }

    override fun reload(options: String?) {
    }

    override fun onConstructUnitData(fromServer: Boolean, bundle: String?) {
        // load must come first, because title, overflow and courses are read from the view model
        // right after it.
        viewModel.load(packageJson)
        val titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.centerTextView.text = viewModel.title
        // The adapter is rebuilt with the current overflow value on every call, so it is attached
        // to the recycler view anew before being filled.
        adapter = CourseItemAdapter(context, viewModel.overflow)
        if (TextUtils.equals(viewModel.overflow, "img")) {
            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = GridLayoutManager(this@CoursePackageActivity.context, 2)
                // Drops a decoration left by an earlier call so spacing is not stacked when this
                // method runs again; only index 0 is removed, since this code adds at most one.
                if (itemDecorationCount > 0) {
                    findViewById<RecyclerView>(R.id.recyclerView).removeItemDecorationAt(0)
                }
                addItemDecoration(
                    CourseItemAdapter.SpaceItemDecoration(
                        DisplayUtil.dip2px(
                            this@CoursePackageActivity.context,
                            16f
                        )
                    )
                )
            }
        } else {
            findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.clear()
        adapter.addAll(viewModel.courses)
        // Zero courses shows the empty callback; any other count shows the list.
        if (adapter.count == 0) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            loadService?.showSuccess()
        }
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                routeHelper.forwardCourse(adapter.getItem(position))
            }
        })
    }
}
