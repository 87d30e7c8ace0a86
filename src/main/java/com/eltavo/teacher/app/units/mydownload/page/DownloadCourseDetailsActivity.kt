/*
 * Lists the cached videos of one downloaded course, whose number arrives in the bundle as no.
 * DownloadViewModel supplies the page title, the menu text and the course lookup, and
 * DownloadCourseItemAdapter shows the rows. Both onResume and reload call constructUnitData, and
 * onConstructUnitData reloads the view model before it reads anything. Tapping a row opens the
 * study unit for that video. Removing a row deletes its cache through DownloadModule, drops the
 * row, and shows the empty state once none are left.
 */
package com.eltavo.teacher.app.units.mydownload.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.download.model.DownloadModule
import com.eltavo.teacher.app.units.download.model.VCacheBean
import com.eltavo.teacher.app.units.download.page.DownloadListActivity
import com.eltavo.teacher.app.units.mydownload.Mydownload
import com.eltavo.teacher.app.units.mydownload.adapter.DownloadCourseItemAdapter
import com.eltavo.teacher.app.units.mydownload.viewmodel.DownloadViewModel
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

/**
 * The cached videos of one downloaded course (extra "no"): play one, or delete it and its file.
 */
class DownloadCourseDetailsActivity : BaseActivity() {
    private lateinit var viewModel: DownloadViewModel
    private lateinit var adapter: DownloadCourseItemAdapter
    /**
     * Stays null if the bundle has no "no"; it is passed as is to getDownloadCourse.
     */
    private var no: String? = null

    override fun unitInstance(): BaseUnit {
        return Mydownload()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_download_course_details
    }

    override fun initData(bundle: Bundle?) {
        no = bundle?.getString("no")
        viewModel = DownloadViewModel()
        adapter = DownloadCourseItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        setStatusBar()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DownloadCourseDetailsActivity.context)
            adapter = this@DownloadCourseDetailsActivity.adapter
        }
        // The empty state is registered up front, so both the remove handler and
        // onConstructUnitData can switch to it.
        loadService.setCallBack(EmptyCallback::class.java, EmptyTransport("暂无视频缓存"))
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { routeHelper.backward() }
        findViewById<TextView>(R.id.btn_right).setOnClickListener {
            routeHelper.forward(DownloadListActivity::class.java)
        }
        adapter.setOnItemOperateListener(object : DownloadCourseItemAdapter.OnItemOperateListener {
            override fun onItemClick(position: Int) {
                val bean = adapter.getItem(position)
                // The same parameters as the course's chapter list gives (its lesson page builds the course from them).
                val course = viewModel.getDownloadCourse(no)
                Pdu.cmd.run(context, "openUnit://study?id=" + bean.no + "&type=" + bean.type + "&productType=" + course?.type
                        + "&productNo=" + bean.productNo + "&productItemNo=" + course?.item_no)
            }

            override fun onRemoveClick(position: Int) {
                // Positions outside 0 to count - 1 are ignored, for example -1 or count itself.
                if (position < 0 || position >= adapter.count) return
                // The cache entry is removed before the row, so the item is read while the adapter
                // still holds it.
                DownloadModule.getInstance().remove(adapter.getItem(position))
                adapter.remove(position)
                if (adapter.count == 0) {
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }
        })
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.fl_list)
    }

    override fun doBusiness() {
    }

    /**
     * Runs on every resume, so coming back from DownloadListActivity or from playback rebuilds the
     * list from the current cache.
     */
    override fun onResume() {
        super.onResume()
        constructUnitData()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        // The view model is loaded first, so the title, the menu and the course lookup below all
        // read this pass's data.
        viewModel.load()
        findViewById<TextView>(R.id.tv_title).text = viewModel.detailTitle
        findViewById<TextView>(R.id.btn_right).text = viewModel.detailMenu
        val course = viewModel.getDownloadCourse(no)
        adapter.clear()
        // A missing course or a null video list both fall back to an empty list, which then shows
        // the empty state.
        adapter.addAll(course?.cacheVideos ?: ArrayList<VCacheBean>())
        if (adapter.count == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    override fun reload(options: String?) {
        // Reload rebuilds the list the same way onResume does.
        constructUnitData()
    }
}
