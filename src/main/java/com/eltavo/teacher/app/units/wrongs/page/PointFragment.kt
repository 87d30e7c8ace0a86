/*
 * Lists the knowledge points where the student got questions wrong, for the selected subject, and
 * opens consolidation exercises from them. initData creates the view model and adapter, and
 * initView then attaches them to the recycler view. loadData runs on every resume and after the
 * subject dialog closes; it asks the view model to load, then copies its subject name and points
 * into the view. An empty list switches to the empty-state callback, and both adapter actions
 * start the same exercise route.
 */
package com.eltavo.teacher.app.units.wrongs.page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.model.PointItemBean
import com.eltavo.teacher.app.units.wrongs.adapter.WrongsPointAdapter
import com.eltavo.teacher.app.units.wrongs.viewmodel.PointViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import java.util.LinkedHashMap

class PointFragment : BaseFragment() {


    lateinit var viewModel: PointViewModel
    lateinit var adapter: WrongsPointAdapter

    override fun getLayout(): Int = R.layout.fragment_wrongs_point

    override fun initData() {
        viewModel = PointViewModel()
        adapter = WrongsPointAdapter(context)
    }

    override fun loadingTarget(): View {
        return requireView().findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun initView() {
        requireView().findViewById<SuperButton>(R.id.btn_subject_tag)
            .setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Registers the empty state with its icon and message, so the later
        // showCallback(EmptyCallback) in loadData has content to show.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无错题信息"))

        requireView().findViewById<LinearLayout>(R.id.linear_subject).setOnClickListener {
            // Picking a subject in the bottom dialog calls loadData, so the list follows the new
            // choice.
            XPopup.Builder(context)
                .asCustom(BottomSubjectDialog(activity as BaseActivity) {
                    // 科目dialog的回调函数

                    loadData()
                })
                .show()
        }
    }


    override fun onResume() {
        super.onResume()
        // The list is rebuilt each time the fragment comes back to the foreground, not only once
        // at creation.
        loadData()
    }

    override fun initListener() {
        adapter.setOnOperationListener(object : WrongsPointAdapter.OnOperationListener {
            override fun onConsolidateClick(data: PointItemBean) {
                // LinkedHashMap keeps the keys in the order they are inserted here.
                val map = LinkedHashMap<String, String>()
                map["type"] = "wrong"
                map["mode"] = "point"
                map["no"] = data.key
                map["title"] = "错题巩固 ${data.name}"
                // This action sends "1", while the waiting action below sends "0"; every other key
                // is built the same way.
                map["consolidate"] = "1"
                map["item_no"] = ""
                ApiHelper.getInstance(this@PointFragment).toExercise(routeHelper, map)
            }

            override fun onWaitConsolidateClick(data: PointItemBean) {
                val map = LinkedHashMap<String, String>()
                map["type"] = "wrong"
                map["mode"] = "point"
                map["no"] = data.key
                map["title"] = "错题巩固 ${data.name}"
                map["consolidate"] = "0"
                map["item_no"] = ""
                ApiHelper.getInstance(this@PointFragment).toExercise(routeHelper, map)
            }

            override fun onItemClick(data: PointItemBean?) {}
        })
    }

    fun loadData() {
        // subject and points are read right after load() returns, so they show whatever state load
        // left behind.
        viewModel.load()
        requireView().findViewById<TextView>(R.id.tv_subject_name).text = viewModel.subject?.name
        // Clearing first keeps repeated reloads from piling duplicate points into the adapter.
        adapter.clear()
        adapter.addAll(viewModel.points)
        adapter.refresh()

        // For example, 0 points shows the no-content placeholder, while 3 points shows the list.
        if (adapter.count == 0)
            loadService?.showCallback(EmptyCallback::class.java)
        else
            loadService?.showSuccess()
    }
}
