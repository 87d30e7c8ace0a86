/*
 * Shows the header line of an exercise: a title, the question's type name and its position within
 * its group as index/total. loadTheme applies ThemeModel exercise colors to the background and the
 * three texts, and bindData fills in the texts. The other QWidget hooks do nothing here.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion
import com.eltavo.teacher.app.units.do_exercises.model.TQuestionGroup
import com.eltavo.teacher.app.utils.StringUtils
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel

class QBaseInfoView : QWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun bindLayout(): Int {
        return R.layout.view_do_exercise_base_info
    }

    override fun doBusiness() {
    }

    override fun initView() {
    }

    override fun bindListener() {
    }

    override fun loadTheme() {
        findViewById<LinearLayout>(R.id.linear_parent).setBackgroundColor(ThemeModel.instance().exerciseColors.commonF6)
        findViewById<TextView>(R.id.tv_base_title).setTextColor(ThemeModel.instance().exerciseColors.common666)
        findViewById<TextView>(R.id.tv_base_question_type).setTextColor(ThemeModel.instance().exerciseColors.common666)
        findViewById<TextView>(R.id.tv_base_progress).setTextColor(ThemeModel.instance().exerciseColors.common666)
    }

    fun bindData(title: String, question: TQuestion, groups: List<TQuestionGroup>) {
        findViewById<TextView>(R.id.tv_base_title).text = title
        findViewById<TextView>(R.id.tv_base_question_type).text = question.typeName

        // index and total come from the group whose question list contains this question, compared
        // with equals. If several groups match, the last one wins. If none matches, the text reads
        // 1/0.
        var index = 1
        var total = 0
        for (group in groups) {
            if (group.questions.contains(question)) {
                index = group.questions.indexOf(question) + 1
                total = group.questions.size
            }
        }
        // Only the index part is colored with the primary color. For 12/40 the range passed is 0
        // to 2, which covers just the 12.
        findViewById<TextView>(R.id.tv_base_progress).text = StringUtils.changeColor(
            "$index/$total",
            0,
            index.toString().length,
            Theme.instance().color(R.color.primary)
        )
    }
}
