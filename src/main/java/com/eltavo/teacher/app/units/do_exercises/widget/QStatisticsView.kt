/*
 * Shows an exercise's right, error and rate summary as a QWidget. It supplies its layout id and
 * colors its texts twice: from Theme resource colors in initView and from ThemeModel's exercise
 * colors in loadTheme. bindData then copies the values of a TStatistics into the text views.
 */
package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.units.do_exercises.model.TStatistics
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeModel

import kotlinx.android.synthetic.main.view_do_exercise_statistics.view.*

class QStatisticsView: QWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun bindLayout(): Int{
      return R.layout.view_do_exercise_statistics
    }

    override fun initView() {
        // loadTheme also sets these three text colors, so whichever of the two hooks runs last
        // decides the color shown.
        tv_right.setTextColor(Theme.instance().color(R.color.exercise_right))
        tv_error.setTextColor(Theme.instance().color(R.color.exercise_error))
        tv_rate.setTextColor(Theme.instance().color(R.color.active))
    }

    override fun loadTheme() {
        linear_parent.setBackgroundColor(ThemeModel.instance().exerciseColors.commonF6)
        tv_right.setTextColor(ThemeModel.instance().exerciseColors.right)
        tv_error.setTextColor(ThemeModel.instance().exerciseColors.error)
        tv_rate.setTextColor(ThemeModel.instance().exerciseColors.rightRate)
        tv_rate_label.setTextColor(ThemeModel.instance().exerciseColors.commonB6)
        tv_right_label.setTextColor(ThemeModel.instance().exerciseColors.commonB6)
        tv_error_label.setTextColor(ThemeModel.instance().exerciseColors.commonB6)
    }

    override fun doBusiness() {

    }

    override fun bindListener() {

    }

    // A null statistics returns at once and leaves the view unchanged, still showing whatever was
    // bound before.
    fun bindData(statistics: TStatistics?) {
        if (statistics == null) return
        // The whole error row is hidden when error is null or empty, yet its text is still
        // assigned below.
        linear_error.visibility = if (statistics.error.isNullOrEmpty()) View.GONE else View.VISIBLE
        tv_right.text = statistics.right
        tv_error.text = statistics.error
        // A null or empty rate shows "-" instead of a blank, so rate "" displays as -.
        tv_rate.text = if (statistics.rate.isNullOrEmpty()) "-" else statistics.rate
    }
}
