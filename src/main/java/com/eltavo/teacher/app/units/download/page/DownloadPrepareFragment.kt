/*
 * Shows a checklist of cache entries passed in through the fragment's arguments and starts a
 * download for each entry the user ticks. The list travels from newInstance as a Serializable
 * under the "cache" key, is copied in initData, and is loaded into DownloadPrepareAdapter in
 * initView. A master checkBox and the adapter's per-item checks are kept in sync both ways through
 * listeners. Pressing btn_handle hands each checked bean to DownloadModule, opens
 * DownloadListActivity and backs out of this page.
 */
package com.eltavo.teacher.app.units.download.page

import android.graphics.drawable.StateListDrawable
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment
import com.eltavo.teacher.app.units.download.adapter.DownloadPrepareAdapter
import com.eltavo.teacher.app.units.download.model.DownloadModule
import com.eltavo.teacher.app.units.download.model.VCacheBean
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

import kotlinx.android.synthetic.main.fragment_cache_prepare.*

import java.io.Serializable

class DownloadPrepareFragment : BaseFragment() {
    /**
     * Private copy of the entries from the arguments; it is cleared before refilling so a repeated
     * initData does not duplicate items.
     */
    private val list: MutableList<VCacheBean> = ArrayList()
    /**
     * Assigned in initData; initView and initListener both dereference it, so it must be created
     * before either runs.
     */
    lateinit var adapter: DownloadPrepareAdapter

    override fun initData() {
        list.clear()
        // Casts back the Serializable stored by newInstance; the arguments must carry a list under
        // "cache" for this cast to succeed.
        list.addAll(arguments?.getSerializable("cache") as MutableList<VCacheBean>)
        adapter = DownloadPrepareAdapter(context)
    }

    override fun initView() {
        tv_tips.setBackgroundColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.1f))
        val stateListDrawable = StateListDrawable()
        // The checked state is added before the empty state set because an empty set matches every
        // state and would otherwise always win.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_checked), resources.getDrawable(R.drawable.ic_btn_select))
        stateListDrawable.addState(intArrayOf(), resources.getDrawable(R.drawable.ic_btn_normal))
        checkBox.background = stateListDrawable
        btn_handle.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
                .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
                .setUseShape()

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.clear()
        adapter.addAll(list)
        // Starts the master box in agreement with the adapter, for example checked only when every
        // entry is already ticked.
        checkBox.isChecked = adapter.isCheckAll
    }

    override fun initListener() {
        tv_check_all.setOnClickListener {
            // Tapping the label does not toggle the box, so it is flipped here before being pushed
            // to every item.
            checkBox.isChecked = !checkBox.isChecked
            adapter.checkAll(checkBox.isChecked)
        }
        checkBox.setOnClickListener {
            // By the time the click listener runs the box has already toggled, so isChecked is the
            // new value to apply.
            adapter.checkAll(checkBox.isChecked)
        }
        btn_handle.setOnClickListener {
            // Nothing is checked, so the page stays open and no download is queued.
            if (null == adapter.checks || adapter.checks.isEmpty()) {
                return@setOnClickListener
            }
            for (bean in adapter.checks) {
                DownloadModule.getInstance().download(bean)
            }
            // The list screen is opened first and this page is then closed, so back navigation
            // skips the selection step.
            routeHelper.forward(DownloadListActivity::class.java)
            routeHelper.backward()
        }
        adapter.setOperateListener(object : DownloadPrepareAdapter.OperateListener {
            override fun onItemClick(data: VCacheBean) {

            }

            override fun onCheck(data: VCacheBean) {
                // Recomputes the master box after any single item changes, so unticking one item
                // clears it.
                checkBox.isChecked = adapter.isCheckAll
            }

        })
    }

    override fun getLayout(): Int {
        return R.layout.fragment_cache_prepare
    }

    companion object {
        fun newInstance(cache: List<VCacheBean>): DownloadPrepareFragment {
            val args = Bundle()
            val fragment = DownloadPrepareFragment()
            // The list is cast to Serializable to fit in the Bundle, so the list passed in must be
            // serializable.
            args.putSerializable("cache", cache as Serializable)
            fragment.arguments = args
            return fragment
        }
    }
}
