/*
 * Shows one special-exercise group, with its name in the title bar and header, its intro, an
 * optional image and a list of items. Tapping an item opens that item's exam unit. initData reads
 * the group id from the unit's JSON param. Each onResume calls constructUnitData, and
 * onConstructUnitData loads the group by that id. If nothing is found it closes the screen;
 * otherwise it refills the header and replaces the adapter's rows.
 */
package com.eltavo.teacher.app.units.special_exam.page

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
import com.eltavo.teacher.app.pdu.widget.Alert
import com.eltavo.teacher.app.units.special_exam.Special_exam
import com.eltavo.teacher.app.units.special_exam.adapter.SpecialGroupAdapter
import com.eltavo.teacher.app.units.special_exam.viewmodel.SpecialGroupViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.ImageLoad
import com.eltavo.teacher.app.utils.JsonUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 专项练习-主页
 */
class SpecialGroupActivity : BaseActivity() {
    private lateinit var adapter: SpecialGroupAdapter
    private lateinit var viewmodel: SpecialGroupViewModel
    /**
     * Filled from the "id" key of the unit param in initData. Starts as an empty string.
     */
    private var id: String = ""

    override fun unitInstance(): BaseUnit {
        return Special_exam()
    }

    override fun initData(bundle: Bundle?) {
        adapter = SpecialGroupAdapter(context)
        viewmodel = SpecialGroupViewModel()
        id = JsonUtil.getJsonData(baseUnit.param, "id")
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SpecialGroupActivity.context)
            // Adds spacing of 16dp between rows, converted to pixels for the current display.
            addItemDecoration(
                SpecialGroupAdapter.SpaceItemDecoration(
                    DisplayUtil.dip2px(
                        this@SpecialGroupActivity.context,
                        16f
                    )
                )
            )
            adapter = this@SpecialGroupActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        constructUnitData()
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewmodel.load(id)
        // A missing group shows an error, closes the activity and returns before any view is
        // bound.
        if (viewmodel.specialGroup == null) {
            Alert.open("获取考试信息错误")
            finish()
            return
        }
        findViewById<CommonTitleBar>(R.id.titleBar).apply {
            centerTextView.text = viewmodel.specialGroup.name
        }
        findViewById<TextView>(R.id.tv_title).apply {
            text = viewmodel.specialGroup.name
        }
        findViewById<TextView>(R.id.tv_desc).apply {
            text = viewmodel.specialGroup.intro
        }
        findViewById<ImageView>(R.id.iv_ico).apply {
            // The image view is hidden when the URL is null or empty. loadRound is still called
            // with that value.
            visibility = if (viewmodel.specialGroup.img.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        ImageLoad.loadRound(context, findViewById(R.id.iv_ico), viewmodel.specialGroup.img)
        // Clearing before addAll keeps repeated resumes from duplicating rows.
        adapter.clear()
        adapter.addAll(viewmodel.specialGroup.items)
        adapter.setOnItemClickListener {
            val item = adapter.getItem(it)
            Pdu.cmd.run(context, "openUnit://special_exam?type=special&id=${item.id}")
        }
    }

    override fun reload(options: String?) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_special_exam_group
    }

}
