/*
 * Shows the question sets that have wrong answers and starts a consolidation exercise from a
 * tapped item. On every resume or reload it reads the stored "p.user.progress.qv" object and keeps
 * each key whose "wrong" count is non-zero. It posts those keys to "wrongs/qvList" and fills the
 * adapter from the "rt.d.data" part of the reply. Along this path the load overlay moves between
 * loading, empty, timeout and success states. The adapter is created in initData and must exist
 * before initView and initListener use it, or the lateinit access throws.
 */
package com.eltavo.teacher.app.units.wrongs.page

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.net.dratelix.pdu.Pdu
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.pdu.base.ApiErrorResult
import com.eltavo.teacher.app.units.wrongs.adapter.WrongsQvAdapter
import com.eltavo.teacher.app.units.wrongs.model.QuestionListBean
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback

class QuestionListFragment : BaseFragment() {

    lateinit var adapter: WrongsQvAdapter

    override fun initData() {
        adapter = WrongsQvAdapter(context)
    }

    /**
     * Uses view!!, so it only works once the fragment's view has been created.
     */
    override fun loadingTarget(): View {
        return view!!.findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun initView() {
        val recyclerView: RecyclerView = view!!.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Gives this list its own empty-state icon and text, then shows loading until loadData
        // settles the state.
        loadService?.setCallBack(EmptyCallback::class.java, EmptyTransport(R.drawable.ic_no_content, "暂无错题信息"))
        loadService.showCallback(LoadingCallback::class.java)
    }

    /**
     * Fetches again each time the page becomes visible, so the list follows the current stored
     * progress rather than a one-off snapshot.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun reload() {
        super.reload()
        loadData()
    }

    override fun initListener() {
        adapter.setOnOperationListener(object : WrongsQvAdapter.OnOperationListener {
            override fun onItemClick(data: QuestionListBean?) {
            }

            override fun onConsolidateClick(data: QuestionListBean) {
                val map = linkedMapOf<String, String>()
                map["type"] = "wrong"
                map["mode"] = "qv"
                // The map keeps insertion order, and no plus product_id (sent as item_no) identify
                // the set for the exercise.
                map["no"] = data.no
                map["title"] = "错题巩固 ${data.name}"
                // This "1", against "0" in onWaitConsolidateClick, is the only difference between
                // the two routes.
                map["consolidate"] = "1"
                map["item_no"] = data.product_id
                ApiHelper.getInstance(this@QuestionListFragment).toExercise(routeHelper, map)
            }

            override fun onWaitConsolidateClick(data: QuestionListBean) {
                val map = linkedMapOf<String, String>()
                map["type"] = "wrong"
                map["mode"] = "qv"
                map["no"] = data.no
                map["title"] = "错题巩固 ${data.name}"
                map["consolidate"] = "0"
                map["item_no"] = data.product_id
                ApiHelper.getInstance(this@QuestionListFragment).toExercise(routeHelper, map)
            }
        })
    }

    private fun loadData() {
        val progressData = Pdu.dp.getJsonObject("p.user.progress.qv")
        if (progressData == null || progressData.isEmpty()) {
            loadService?.showCallback(EmptyCallback::class.java)
            return
        }

        // Collect the keys whose progress entry records wrong answers
        val keyList = mutableListOf<String>()
        // Each value is cast to JSONObject, so a non-object entry throws. For example,
        // {"a":{"wrong":2},"b":{"wrong":0}} yields keyList ["a"].
        progressData.forEach { (key, value) ->
            val errorNum = (value as JSONObject).getIntValue("wrong")
            // getIntValue returns 0 when "wrong" is absent, so such entries are skipped; negative
            // counts are kept, since only zero is tested.
            if (errorNum != 0) keyList.add(key)
        }
        if (keyList.size <= 0) {
            loadService?.showCallback(EmptyCallback::class.java)
            return
        }
        // For the example above the body sent is {"key":["a"]}.
        val params = linkedMapOf<String, Any>()
        params["key"] = keyList

        doApi("wrongs/qvList", JSON.toJSONString(params), object : ApiErrorResult {
            override fun onSuccess(result: String) {
                loadService?.showSuccess()
                val list = JsonUtil.toJSONArray(
                    JsonUtil.getJsonData(result, "rt.d.data"),
                    QuestionListBean::class.java
                )
                // Clearing first keeps repeated loads on resume from stacking duplicate rows.
                adapter.clear()
                adapter.addAll(list)
                adapter.refresh()

                // The state is settled again after the list is filled, so an empty reply shows the
                // empty view despite the earlier showSuccess.
                if (adapter.count == 0) loadService?.showCallback(EmptyCallback::class.java)
                else loadService?.showSuccess()
            }

            override fun onError(error: String?) {
                // Any error shows the timeout state and leaves the previous rows in the adapter
                // untouched.
                loadService?.showCallback(TimeoutCallback::class.java)
            }
        })
    }

    override fun getLayout(): Int = R.layout.fragment_list
}
