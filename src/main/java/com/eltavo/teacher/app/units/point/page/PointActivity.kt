/*
 * Shows a list of point items that the activity loads from a PointViewModel into a
 * PointItemAdapter, and lets the user start or reset exercises for each item. onConstructUnitData
 * loads the view model, fills the title, subject name and adapter, then picks the empty or success
 * state of loadService from the item count. Items for which needShare() is true open a share
 * dialog first, and a successful share posts an unlock request and then reloads. The adapter and
 * view model are lateinit fields, so initData must run before any other method touches them.
 */
package com.eltavo.teacher.app.units.point.page

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.SuperButton
import com.lxj.xpopup.XPopup
import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.PointItemBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.point.Point
import com.eltavo.teacher.app.units.point.adapter.PointItemAdapter
import com.eltavo.teacher.app.units.point.viewmodel.PointViewModel
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog
import com.eltavo.teacher.app.widget.dialog.ResetProgressDialog
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.umeng.socialize.UMShareAPI
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class PointActivity : BaseActivity() {

    override fun unitInstance(): BaseUnit {
        return Point()
    }

    /**
     * Created in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PointItemAdapter
    lateinit var viewModel: PointViewModel

    override fun initData(bundle: Bundle?) {
        adapter = PointItemAdapter(context)
        viewModel = PointViewModel()
    }

    override fun loadingTarget(): View {
        return findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Registers the empty-content icon and message that the empty branch of
        // onConstructUnitData shows.
        loadService?.setCallBack(EmptyCallback::class.java,
                EmptyTransport(R.drawable.ic_no_content, "暂无题目信息"))

        findViewById<SuperButton>(R.id.btn_subject_tag).setShapeStrokeColor(Theme.instance().color(R.color.primary)).setUseShape()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_point
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the items the adapter already holds; it does not call viewModel.load again.
        adapter.refresh()
    }

    /**
     * Recomputes everything from viewModel.load(), so a reload fully replaces the title, the
     * subject name and the list.
     */
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView
                .text = viewModel.title
        findViewById<TextView>(R.id.tv_subject_name).text = viewModel.subject?.name

        // Clearing first stops repeated reloads from appending duplicate items.
        adapter.clear()
        adapter.addAll(viewModel.points)
        adapter.refresh()

        // The count is read after addAll, so it is zero only when viewModel.points was empty.
        if (adapter.count == 0) {
            loadService?.showCallback(EmptyCallback::class.java)
        } else {
            loadService?.showSuccess()
        }

        // Both callbacks check needShare() first and return early, so a locked item never reaches
        // the reset dialog or the exercise route.
        adapter.setOnOperationListener(object : PointItemAdapter.OnOperationListener {
            override fun onItemClick(data: PointItemBean) {
                if (data.needShare()) {
                    callShare2lock(data)
                    return
                }
                // The second bindData argument is true when data.exercise is non-zero.
                XPopup.Builder(context)
                        .asCustom(ResetProgressDialog(context)
                                .bindData(data.name, data.exercise != 0)
                                .setOnOperateListener(object : ResetProgressDialog.OnOperateListener {
                                    override fun onReset() {
                                        // A LinkedHashMap keeps insertion order, so the JSON body
                                        // lists type before no.
                                        val map = LinkedHashMap<String, Any>()
                                        map["type"] = "point"
                                        map["no"] = data.key

                                        doApi("do_exercises/resetSchedule", JSON.toJSONString(map), object : ApiResult {
                                            override fun onSuccess(s: String) {
                                                // On success it only refreshes the adapter and does
                                                // not reload the view model.
                                                adapter.refresh()
                                            }
                                        })
                                    }

                                    // Uses the same map keys as onExrciseClick, including the
                                    // title, so both paths open the exercise with identical
                                    // parameters.
                                    override fun onStart() {
                                        val map = LinkedHashMap<String, Any>()
                                        map["type"] = "point"
                                        map["no"] = data.key
                                        map["title"] = data.name
                                        ApiHelper.getInstance(activity)
                                                .toExercise(routeHelper, map)
                                    }
                                }))
                        .show()
            }

            // Skips the reset dialog and goes straight to the exercise when the item is not
            // locked.
            override fun onExrciseClick(data: PointItemBean) {
                if (data.needShare()) {
                    callShare2lock(data)
                    return
                }
                val map = LinkedHashMap<String, Any>()
                map["type"] = "point"
                map["no"] = data.key
                map["title"] = data.name
                ApiHelper.getInstance(activity)
                        .toExercise(routeHelper, map)
            }
        })

        // The chosen subject bean is ignored here; the callback only triggers a full reload.
        findViewById<LinearLayout>(R.id.linear_subject).setOnClickListener { v ->
            XPopup.Builder(this@PointActivity)
                    .asCustom(BottomSubjectDialog(this@PointActivity, BottomSubjectDialog.MyClick { bean ->
                        reload("")
                    }))
                    .show()
        }

    }

    /**
     * The options argument is ignored; every reload rebuilds through constructUnitData.
     */
    override fun reload(options: String?) {
        constructUnitData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the UMShareAPI share SDK, which receives the results
        // of share flows started from this screen.
        val shareAPI = UMShareAPI.get(context)
        shareAPI.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens a share dialog for a locked item; nothing is unlocked unless the dialog reports share
     * success.
     */
    internal fun callShare2lock(data: PointItemBean) {
        XPopup.Builder(context)
                .asCustom(ShareDialog(activity, "share", "", "")
                        .setShareSuccessListener(object : ShareDialog.OnShareSuccessListener {
                            override fun onShareSuccess() {
                                val map = LinkedHashMap<String, Any>()
                                map["no"] = data.key
                                // Only the item key is sent; after success a full reload rebuilds
                                // the list from the view model.
                                doApi("share/point_unlock", JSON.toJSONString(map), object : ApiResult {
                                    override fun onSuccess(s: String) {
                                        reload("")
                                    }
                                })
                            }
                        }))
                .show()
    }
}
