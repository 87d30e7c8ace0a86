/*
 * Shows the user's study history as two lists, this week and earlier, filled from the unit data
 * handed to onConstructUnitData. The rt.d.data path of that data is parsed into a HistoryBean.
 * initData creates the two HistoryCouresAdapter instances and initView then attaches them to their
 * RecyclerViews, so initData has to run first. Tapping a row opens the product's course page. A
 * row's button either starts a practice through toExercise or opens the study unit with the item's
 * source and product numbers. onRestart rebuilds the whole list.
 */
package com.eltavo.teacher.app.units.history.page

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.history.History
import com.eltavo.teacher.app.units.history.adapter.HistoryCouresAdapter
import com.eltavo.teacher.app.units.history.model.HistoryBean
import com.eltavo.teacher.app.utils.ApiHelper
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import kotlinx.android.synthetic.main.activity_history.*

/**
 * The study history: this week's and earlier courses and question sets (the reply of history/init), each
 * with the lesson or practice the user did last there.
 */
class HistoryActivity : BaseActivity() {
    companion object {
        /** Starts a history item's practice (its question set in its product), here and on the progress page. */
        fun toExercise(activity: BaseActivity, item: HistoryBean.Item) {
            // LinkedHashMap keeps type, no, item_no and title in the order they are put. The
            // question set is the source's no, and item_no is the history item's no.
            val map = LinkedHashMap<String, Any>()
            map["type"] = "qv"
            map["no"] = item.source.no
            map["item_no"] = item.no
            map["title"] = item.source.name
            ApiHelper.getInstance(activity).toExercise(activity.routeHelper, map)
        }
    }

    override fun unitInstance(): BaseUnit {
        return History()
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.scrollView)
    }

    lateinit var weekAdapter: HistoryCouresAdapter
    lateinit var otherAdapter: HistoryCouresAdapter

    override fun initData(bundle: Bundle?) {
        weekAdapter = HistoryCouresAdapter(context)
        otherAdapter = HistoryCouresAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The empty state is registered before any data arrives, so onConstructUnitData can switch
        // to it when both lists are empty.
        loadService?.setCallBack(
            EmptyCallback::class.java,
            EmptyTransport(R.drawable.ic_no_content, "暂无学习记录")
        )
        recycler_week.layoutManager = LinearLayoutManager(context)
        recycler_week.adapter = weekAdapter
        recycler_other.layoutManager = LinearLayoutManager(context)
        recycler_other.adapter = otherAdapter
        // Each listener closes over its own adapter, so a tapped position is always looked up in
        // the list that was tapped.
        weekAdapter.setOnOperationListener(operation(weekAdapter))
        otherAdapter.setOnOperationListener(operation(otherAdapter))
    }

    override fun onRestart() {
        super.onRestart()
        // Back from a lesson or a practice: the records have moved on.
        constructUnitData()
    }

    // isServer is not read; the same parsing runs whatever the source.
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        titleBar.centerTextView.text = Pdu.dp["u.history.topbar.title"]
        // If parsing yields null, both lists get emptyList() below and the empty state is shown.
        val history = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitData, "rt.d.data"), HistoryBean::class.java)
        // Each adapter is cleared before addAll, so a rebuild after onRestart replaces the rows
        // instead of appending them.
        weekAdapter.clear()
        weekAdapter.addAll(history?.week ?: emptyList())
        otherAdapter.clear()
        otherAdapter.addAll(history?.other ?: emptyList())
        // Each section hides on its own. For example, 0 items this week and 3 earlier hides
        // ll_week, shows ll_other and shows success, since 0 + 3 > 0.
        ll_week.visibility = if (weekAdapter.count == 0) View.GONE else View.VISIBLE
        ll_other.visibility = if (otherAdapter.count == 0) View.GONE else View.VISIBLE
        if (weekAdapter.count + otherAdapter.count == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    private fun operation(adapter: HistoryCouresAdapter): HistoryCouresAdapter.OnOperationListener {
        return object : HistoryCouresAdapter.OnOperationListener {
            // The row opens its course or question set.
            override fun onClick(position: Int) {
                // The product is found under "p.product." plus the item's no. If no product parses
                // from that key, the tap does nothing.
                val product = JsonUtil.toJSONObject(Pdu.dp["p.product." + adapter.getItem(position).no], ProductBean::class.java)
                if (product != null) routeHelper.forwardCourse(product)
            }

            // The button plays the lesson or starts the practice.
            override fun onItemClick(position: Int) {
                val item: HistoryBean.Item = adapter.getItem(position)
                // Only "practice", "voice", "live" and "vod" act; any other source type ignores
                // the button.
                when (item.source.type) {
                    "practice" -> toExercise(this@HistoryActivity, item)
                    "voice", "live", "vod" -> Pdu.cmd.run(
                        context,
                        "openUnit://study?id=${item.source.no}&type=${item.source.type}&productType=${item.type}&productNo=${item.no}&productItemNo=${item.item_no}"
                    )
                }
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_history
    }

    // Intentionally empty: reload does nothing here, and refreshing happens in onRestart.
    override fun reload(options: String?) {
    }
}
