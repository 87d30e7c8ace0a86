/*
 * Lists the courses that have downloaded videos. Each onResume calls constructUnitData, and
 * onConstructUnitData reloads the view model, copies its title and menu text into the header and
 * rebuilds the adapter from downloadCourses. Tapping a course opens a different screen depending
 * on whether it is owned. Removing a course deletes its completed download tasks through the
 * DownloadModule singleton, drops the row and rechecks the empty state. The back button goes
 * backward, and the caching button opens DownloadListActivity. onDestroy unregisters from
 * DownloadModule before the base teardown runs.
 */
package com.eltavo.teacher.app.units.mydownload.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.download.Download
import com.eltavo.teacher.app.units.download.model.DownloadModule
import com.eltavo.teacher.app.units.download.page.DownloadListActivity
import com.eltavo.teacher.app.units.mydownload.adapter.DownloadCourseAdapter
import com.eltavo.teacher.app.units.mydownload.viewmodel.DownloadViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

class DownloadCourseActivity: BaseActivity() {
    private lateinit var viewModel: DownloadViewModel
    private lateinit var adapter: DownloadCourseAdapter


    override fun reload(options: String?) {

    }

    override fun unitInstance(): BaseUnit {
        return Download()
    }

    override fun initData(bundle: Bundle?) {
        adapter = DownloadCourseAdapter(context)
        viewModel = DownloadViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        setStatusBar()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            setLayoutManager(LinearLayoutManager(this@DownloadCourseActivity.context))
            setAdapter(this@DownloadCourseActivity.adapter)
        }
        // Fills the caching counter badge with the theme's secondary colour, and setUseShape
        // applies the shape that was just configured.
        findViewById<SuperButton>(R.id.tv_cacheing_number).setShapeSolidColor(Theme.instance().color(R.color.secondary)).setUseShape()

        loadService.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport("暂无视频缓存")
        )

        findViewById<ImageView>(R.id.btn_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                routeHelper.backward()
            }

        })

        findViewById<TextView>(R.id.btn_cacheing).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                routeHelper.forward(DownloadListActivity::class.java)
            }

        })
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.refreshLayout)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {

        viewModel.load()
        findViewById<TextView>(R.id.tv_title).setText(viewModel.title)
        findViewById<TextView>(R.id.btn_cacheing).setText(viewModel.menu)

        // Because onResume rebuilds the list on every return to this screen, clearing first keeps
        // courses from being listed twice.
        adapter.clear()
        adapter.addAll(viewModel.downloadCourses)
        if (adapter.getCount() == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }

        // A new listener object is attached on each rebuild. Every callback reads its item from
        // the adapter at the given position and casts it to ProductBean.
        adapter.setOnItemOperateListener(object :DownloadCourseAdapter.OnItemOperateListener{
            override fun onItemClick(position: Int) {
                // When isOwn is false the bean goes to forwardCourse. When it is true,
                // DownloadCourseDetailsActivity opens with the product number passed as the "no"
                // parameter.
                if (!(adapter.getItem(position) as ProductBean).isOwn) {
                    routeHelper.forwardCourse(adapter.getItem(position) as ProductBean)
                } else {
                    routeHelper.builder().setCls(DownloadCourseDetailsActivity::class.java)
                        .addParams("no", (adapter.getItem(position) as ProductBean).no)
                        .build().forward()
                }

            }

            override fun onRemoveClick(position: Int) {
                // Ignores positions outside the current rows. For example, with 3 rows, position 3
                // or -1 returns without deleting anything.
                if (position < 0 || position >= adapter.count) return

                // The download tasks are removed while getItem(position) still returns this
                // product, before the row is taken out of the adapter.
                DownloadModule.getInstance()
                    .removeAllCompleteTask2Product((adapter.getItem(position) as ProductBean).no)
                adapter.remove(position)
                // After the last row is removed the count is 0 and the empty view appears;
                // otherwise the list stays shown.
                if (adapter.getCount() == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    loadService.showSuccess()
                }
            }

        })
    }

    override fun doBusiness() {

    }

    override fun loadTheme() {

    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the list on every resume makes the screen reflect downloads added or removed
        // on other screens, such as the caching list.
        constructUnitData()
    }

    override fun onDestroy() {
        // Unregistering comes before super.onDestroy, while the activity is still intact.
        DownloadModule.getInstance().ariaUnRegister()
        super.onDestroy()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_download_course
    }


}
