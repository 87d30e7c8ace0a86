/*
 * Shows a list of subject groups supplied by a view model and submits the group the user taps.
 * initData creates the view model and adapter, and initView attaches that adapter to the list and
 * themes the title bar, so initData has to run first. onConstructUnitData loads the view model,
 * copies its title and list into the screen, and installs the tap listener. A tapped child's key
 * is posted to "subjectgroup/submit". On success, a sticky SubjectGroupEvent(true) is published
 * and the screen navigates back.
 */
package com.eltavo.teacher.app.units.subjectgroup.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.event.SubjectGroupEvent
import com.eltavo.teacher.app.model.SubjectGroupBean
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.subjectgroup.Subjectgroup
import com.eltavo.teacher.app.units.subjectgroup.adapter.SubjectGroupAdapter
import com.eltavo.teacher.app.units.subjectgroup.viewmodel.SubjectGroupViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import kotlinx.android.synthetic.main.activity_subject_group.*
import org.greenrobot.eventbus.EventBus

class SubjectGroupActivity: BaseActivity() {
    lateinit var viewModel: SubjectGroupViewModel
    lateinit var adapter: SubjectGroupAdapter
    override fun unitInstance(): BaseUnit {
        return Subjectgroup()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_subject_group
    }

    override fun initData(bundle: Bundle?) {
        viewModel = SubjectGroupViewModel()

        adapter = SubjectGroupAdapter(this.context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        this.recyclerView.layoutManager = LinearLayoutManager(context)
        this.recyclerView.adapter = adapter
        this.titleBar.centerTextView.setTextColor(Theme.instance().color(R.color.common333))
        // The title bar's existing back-button image view is reused as a close button by swapping
        // its bitmap.
        val iv_close = this.titleBar.leftCustomView.findViewById<ImageView>(R.id.iv_nav_back)
        iv_close.setImageBitmap(Theme.instance().icon(R.drawable.ic_nav_close))
    }

    override fun reload(options: String?) {
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()

        this.titleBar.centerTextView.text = viewModel.title
        // Clearing before addAll keeps rows from piling up if onConstructUnitData runs more than
        // once.
        adapter.clear()
        adapter.addAll(viewModel.list)
        // Each call replaces the adapter's listener, so only one submit handler is active at a
        // time.
        adapter.setOnSubjectGroupClickListener(object : SubjectGroupAdapter.OnSubjectGroupClickListener{
            override fun onSubjectGroupClick(parent: SubjectGroupBean, child: SubjectGroupBean.ChildBean) {
                val map = mutableMapOf<String, String>()
                // Only the child's key is sent, as {"sg_key": key}. The parent group passed to the
                // listener is not used.
                map["sg_key"] = child.key
                doApi("subjectgroup/submit",JSON.toJSONString(map),object : ApiResult{
                    override fun onSuccess(result: String?) {
                        // A sticky post stays stored in EventBus, so a subscriber that registers
                        // after this screen closes still receives the change.
                        EventBus.getDefault().postSticky(SubjectGroupEvent(true))
                        routeHelper.backward()
                    }
                })
            }
        })
    }
}
