/*
 * Shows the user's question sets as a list. initData creates the view model and adapter, and
 * initView wires the adapter into the RecyclerView and registers the "no content" empty state.
 * onConstructUnitData then loads the view model, puts its title on the title bar and refills the
 * adapter from viewModel.myQuestion. It switches the load service between the empty and success
 * states. Tapping a row sends an openUnit command built from that item's product number.
 */
package com.eltavo.teacher.app.units.mycourse.page

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.model.ProductBean
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.myquestion_set.Myquestion_set
import com.eltavo.teacher.app.units.myquestion_set.adapter.MyQuestionSetItemAdapter
import com.eltavo.teacher.app.units.myquestion_set.viewmodel.MyQuestionSetViewModel
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.loadsir.EmptyCallback
import com.eltavo.teacher.app.widget.loadsir.EmptyTransport
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class MyQuestionSetActivity: BaseActivity() {
    /**
     * Both lateinit fields are assigned only in initData, so reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MyQuestionSetViewModel
    lateinit var adapter: MyQuestionSetItemAdapter

    override fun reload(options: String?) {

    }

    override fun unitInstance(): BaseUnit {
        return Myquestion_set()
    }

    override fun initData(bundle: Bundle?) {

        viewModel = MyQuestionSetViewModel()
        adapter = MyQuestionSetItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setBackgroundColor(Theme.instance().color(R.color.backgroundWhite))

        // The safe call skips registering the empty view when loadService is null, but
        // onConstructUnitData calls it without that guard.
        loadService?.let {
            it.setCallBack(
                EmptyCallback::class.java,
                EmptyTransport(R.drawable.ic_no_content, "暂无我的题集"))
        }


        findViewById<RecyclerView>(R.id.recyclerView).apply {
            setLayoutManager(LinearLayoutManager(this@MyQuestionSetActivity.context))
            setAdapter(this@MyQuestionSetActivity.adapter)
        }
    }

    override fun loadingTarget(): View {
        return findViewById(R.id.recyclerView)
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {

        viewModel.load()
        findViewById<CommonTitleBar>(R.id.titleBar).apply {
            centerTextView.setText(viewModel.title)
        }

        // The list is cleared before adding so that calling this again replaces the rows instead
        // of appending duplicates.
        adapter.clear()
        adapter.addAll(viewModel.myQuestion)
        // The state follows the refilled adapter, so an empty myQuestion gives a count of 0 and
        // shows the "no content" view.
        if (adapter.getCount() == 0) {
            loadService.showCallback(EmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }

        // Each row is cast to ProductBean, so the adapter must hold only ProductBean items, and
        // its no fills the question_set query parameter.
        adapter.setOnItemClickListener { position: Int ->
            Pdu.cmd.run(
                context,
                "openUnit://question_set?no=${(adapter.getItem(position) as ProductBean).no}"
            )
        }

    }


    override fun bindLayout(): Int {
        return R.layout.activity_list
    }

}
