/*
 * The page opens on a Progress unit. onConstructUnitData loads ProgressViewModel for the title,
 * totals, button texts and four shortcuts. It also parses the last practice from the unit data
 * into the practice field. showPractice redraws the two practice buttons and the practice texts
 * from that field, both after construction and on every onResume. The reset button opens a dialog
 * that can post resetSchedule or start the exercise.
 */
package com.eltavo.teacher.app.units.progress.page

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.net.dratelix.pdu.Pdu

import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.ApiResult
import com.eltavo.teacher.app.pdu.base.ApiStructure
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.history.model.HistoryBean
import com.eltavo.teacher.app.units.history.page.HistoryActivity
import com.eltavo.teacher.app.units.progress.Progress
import com.eltavo.teacher.app.units.progress.viewmodel.ProgressViewModel
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import com.eltavo.teacher.app.widget.dialog.ResetProgressDialog
import kotlinx.android.synthetic.main.activity_progress.*

/**
 * The learning-progress page: the owned question sets and the questions of the user's subject group,
 * 继续练习 and 重置进度 on the user's last practice (the reply of progress/init), and the shortcuts of
 * u.progress.main.bottom.
 */
class ProgressActivity : BaseActivity() {
    // Returns a new Progress, whose constructor sets the unit key "progress" and the SERVER
    // construct mode.
    override fun unitInstance(): BaseUnit {
        return Progress()
    }

    lateinit var viewModel: ProgressViewModel

    // The last practice, a question set of a course or question-set product; null when there is none.
    var practice: HistoryBean.Item? = null

    override fun initData(bundle: Bundle?) {
        // This only creates the view model. Its fields are filled by load() in
        // onConstructUnitData.
        viewModel = ProgressViewModel()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Both click handlers check practice at click time, so they do nothing while it is null.
        btn_continue.setOnClickListener { practice?.let { HistoryActivity.toExercise(this, it) } }
        btn_reset.setOnClickListener { practice?.let { reset(it) } }
    }

    override fun onResume() {
        super.onResume()
        // A practice opened from here comes back with new counts.
        showPractice()
    }

    // load() must run before any viewModel field is read. practice must be assigned before
    // showPractice draws it.
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        titleBar.centerTextView.text = viewModel.title
        tv_question_set_total.text = viewModel.questionSetTotal.toString()
        tv_question_total.text = viewModel.questionTotal.toString()
        btn_continue.text = viewModel.continueBtn.text
        btn_reset.text = viewModel.resetBtn.text
        // The practice is parsed from the rt.d.data node of the unit data.
        practice = JsonUtil.toJSONObject(JsonUtil.getJsonData(unitData, "rt.d.data"), HistoryBean.Item::class.java)
        showPractice()
        shortcut(btn_collect, viewModel.collect)
        shortcut(btn_mark, viewModel.mark)
        shortcut(btn_mistake, viewModel.mistake)
        shortcut(btn_question, viewModel.question)
    }

    private fun showPractice() {
        val item = practice
        // Without a practice both buttons are greyed out and do nothing.
        for (button in arrayOf(btn_continue, btn_reset)) {
            button.isEnabled = item != null
            // Enabled buttons use the primary colour and disabled ones the placeholder colour.
            // Both press to primary at 0.9.
            button.setShapeSelectorNormalColor(Theme.instance().color(if (item != null) R.color.primary else R.color.placeholder))
                .setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.9f))
                .setUseShape()
        }
        tv_practice_name.visibility = if (item == null) View.GONE else View.VISIBLE
        tv_practice_desc.visibility = if (item == null) View.GONE else View.VISIBLE
        if (item == null) return
        // The practice name, two spaces, then the source name: for example "Set A" and "Course B"
        // give "Set A  Course B".
        tv_practice_name.text = item.name + "  " + item.source.name
        tv_practice_desc.text = item.itemDesc()
    }

    // A shortcut missing from u.progress.main.bottom is hidden.
    private fun shortcut(view: TextView, button: ApiStructure.Button?) {
        if (button == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = button.text
        // The click runs the shortcut's configured command through Pdu.cmd.
        view.setOnClickListener { Pdu.cmd.run(context, button.cmd) }
    }

    private fun reset(item: HistoryBean.Item) {
        // buildRecord is called on the source, with the source itself as argument, before the
        // dialog reads the source's name and exercise.
        item.source.buildRecord(item.source)
        XPopup.Builder(context).asCustom(ResetProgressDialog(context)
            .bindData(item.source.name, item.source.exercise != 0)
            .setOnOperateListener(object : ResetProgressDialog.OnOperateListener {
                override fun onReset() {
                    // The LinkedHashMap keeps key order, so the body is {"type":"qv","no":<source
                    // no>,"item_no":<item no>}.
                    val map = LinkedHashMap<String, Any>()
                    map["type"] = "qv"
                    map["no"] = item.source.no
                    map["item_no"] = item.no
                    doApi("do_exercises/resetSchedule", JSON.toJSONString(map), object : ApiResult {
                        override fun onSuccess(result: String?) {
                            // On success the page is redrawn from the practice object it already
                            // holds. No new progress/init reply is read here.
                            showPractice()
                        }
                    })
                }

                // Start opens the same exercise as the continue button.
                override fun onStart() {
                    HistoryActivity.toExercise(this@ProgressActivity, item)
                }
            })).show()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_progress
    }

    // Reload requests are ignored on this page.
    override fun reload(options: String?) {
    }
}
