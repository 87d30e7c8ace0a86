/*
 * initData creates the view model from the unit's no parameter before initView runs.
 * onConstructUnitData then chooses a mode with isPrepare. Prepare mode flattens the reply into a
 * list of videos for DownloadPrepareFragment. Queue mode, the all-tasks button and reload all
 * rebuild the list through showQueue. Each rebuild, and onDestroy, first drops the adapter's task
 * registrations.
 */
package com.eltavo.teacher.app.units.download.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.download.Download
import com.eltavo.teacher.app.units.download.adapter.DownloadListAdapter
import com.eltavo.teacher.app.units.download.model.DownloadModule
import com.eltavo.teacher.app.units.download.model.VCacheBean
import com.eltavo.teacher.app.units.download.viewmodel.DownloadViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport

/**
 * Page of the download unit. Opened with a product (openUnit://download?no=...) it shows that
 * course's cacheable videos (the reply of download/init) in DownloadPrepareFragment; opened
 * without one it is the queue of unfinished downloads: pause, resume or cancel each task.
 */
class DownloadListActivity : BaseActivity() {
    /**
     * Both are lateinit and assigned in initData; isPrepare reads the view model's productNo.
     */
    private lateinit var viewModel: DownloadViewModel
    private lateinit var adapter: DownloadListAdapter

    override fun unitInstance(): BaseUnit {
        return Download()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_download_list
    }

    override fun initData(bundle: Bundle?) {
        viewModel = DownloadViewModel()
        // isPrepare later tests productNo with TextUtils.isEmpty, so a null and an empty value
        // both give the queue mode.
        viewModel.load(JsonUtil.getJsonData(baseUnit.param, "no"))
        adapter = DownloadListAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { routeHelper.backward() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DownloadListActivity.context)
            adapter = this@DownloadListActivity.adapter
        }
        // Sets the text of the empty state that showQueue displays when no unfinished task is
        // left.
        loadService.setCallBack(EmptyCallback::class.java, EmptyTransport("暂无缓存任务"))
        findViewById<SuperButton>(R.id.btn_all).setOnClickListener {
            // One button toggles all tasks: when the adapter reports every task stopped, all
            // resume; otherwise, all stop.
            if (adapter.isAllStop) {
                DownloadModule.getInstance().resumeAllTask()
            } else {
                DownloadModule.getInstance().stopAllTask()
            }
            // The list is rebuilt after 300 ms instead of at once, so the rows and the button text
            // read the task states as they are after that delay.
            it.postDelayed({ showQueue() }, 300)
        }
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.fl_list)
    }

    private fun isPrepare(): Boolean {
        return !TextUtils.isEmpty(viewModel.productNo)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        if (!isPrepare()) {
            // Queue mode does not use unitData.
            findViewById<TextView>(R.id.tv_title).text = "缓存中"
            showQueue()
            return
        }
        findViewById<TextView>(R.id.tv_title).text = viewModel.title
        findViewById<View>(R.id.ll_queue).visibility = View.GONE
        findViewById<View>(R.id.fl_prepare).visibility = View.VISIBLE
        // Headers (group 1) carry their videos in child; only the videos can be chosen.
        val cache = ArrayList<VCacheBean>()
        val list = JSON.parseArray(JsonUtil.getJsonData(unitData, "rt.d.data"), VCacheBean::class.java)
        // A null parse result counts as an empty list, so prepare mode then shows the fragment
        // with no videos.
        for (bean in list ?: emptyList<VCacheBean>()) {
            // A header (group 1) contributes its children, and any other bean contributes itself.
            // For example, a header with two child videos plus one plain video gives three items,
            // while a header with a null child adds none. Headers themselves are never added.
            for (item in if (bean.group == 1) bean.child ?: emptyList<VCacheBean>() else listOf(bean)) {
                // Items without a product number take the page's product.
                if (TextUtils.isEmpty(item.productNo)) item.productNo = viewModel.productNo
                cache.add(item)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_prepare, DownloadPrepareFragment.newInstance(cache))
            .commitAllowingStateLoss()
    }

    override fun failInfo(failInfo: String?) {
        // A course that may not be cached (not owned) says why and closes the page.
        ApiHelper.toast(this, JsonUtil.getJsonData(failInfo, "rt.m"))
        routeHelper.backward()
    }

    /** Lists the unfinished tasks again, each row following its own task's events. */
    private fun showQueue() {
        // Registrations of the previous rows are dropped before the list is cleared and refilled,
        // so each rebuild starts with only the rows' own new registrations.
        adapter.unRegisterTask()
        adapter.clear()
        adapter.addAll(DownloadModule.getInstance().allNotCompleteTask)
        // With no task left, the empty state is shown and the button below is hidden.
        if (adapter.count == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
        findViewById<SuperButton>(R.id.btn_all).apply {
            visibility = if (adapter.count == 0) View.GONE else View.VISIBLE
            // The label follows the same isAllStop test as the click: "start all" when every task
            // is stopped, "pause all" otherwise.
            text = if (adapter.isAllStop) "全部开始" else "全部暂停"
            setShapeSolidColor(Theme.instance().color(R.color.primary)).setUseShape()
        }
    }

    override fun reload(options: String?) {
        // Prepare mode ignores reload; only the queue is listed again.
        if (!isPrepare()) showQueue()
    }

    override fun onDestroy() {
        // Task registrations are dropped before the activity is torn down.
        adapter.unRegisterTask()
        super.onDestroy()
    }
}
