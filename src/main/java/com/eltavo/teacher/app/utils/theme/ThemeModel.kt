/*
 * Holds the exercise screen's color mode (DAY, NIGHT or EYE) and the palette derived from it. A
 * single instance, created from the application context, reads the stored mode once and builds the
 * palette. updateTheme changes the mode, saves it, rebuilds the palette and posts a
 * ThemeModelEvent so subscribers can re-read exerciseColors. The NIGHT and EYE palettes mix fixed
 * color values with colors from Theme; any other mode value gets the day palette.
 */
package com.eltavo.teacher.app.utils.theme

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.eltavo.teacher.app.App
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.event.ThemeModelEvent
import com.eltavo.teacher.app.utils.SharedPreferencesHelper
import org.greenrobot.eventbus.EventBus

/**
 * 做题页的主题模式（日间 / 夜间 / 护眼）及其配色，所选模式保存在本地
 */
class ThemeModel private constructor(private val context: Context) {

    /**
     * 当前模式：DAY、NIGHT 或 EYE
     */
    var type: Int = SharedPreferencesHelper(context).getSharedPreference(KEY_TYPE, DAY) as Int
        /**
         * Only updateTheme changes the mode. The initial read casts to Int, which holds because
         * updateTheme stores the value through putInt.
         */
        private set

    /**
     * Declared after type, and Kotlin runs property initializers in declaration order, so this
     * initializer sees the stored mode.
     */
    var exerciseColors: ExerciseColors = buildColors(type)
        private set

    /**
     * 切换模式并保存，然后发出 ThemeModelEvent
     */
    fun updateTheme(type: Int) {
        // Values other than NIGHT and EYE are saved as given and displayed with the day palette.
        this.type = type
        SharedPreferencesHelper(context).put(KEY_TYPE, type)
        // The palette is rebuilt before the event is posted, so subscribers that read
        // exerciseColors on delivery see the new colors.
        exerciseColors = buildColors(type)
        EventBus.getDefault().post(ThemeModelEvent())
    }

    private fun buildColors(type: Int): ExerciseColors {
        // App colors are resolved through Theme each time a palette is built. The palette
        // therefore reflects Theme as of creation or the last updateTheme call.
        val theme = Theme.instance()
        val primary = theme.color(R.color.primary)
        // rightRate and sheetAnswered use the primary color in every branch.
        return when (type) {
            NIGHT -> ExerciseColors(
                appBar = Color.parseColor("#1E1E1E"),
                appBarContent = Color.parseColor("#B0B0B0"),
                background = Color.parseColor("#121212"),
                divider = Color.parseColor("#2C2C2C"),
                primary = primary,
                right = Color.parseColor("#2B9A63"),
                error = Color.parseColor("#C9463B"),
                rightRate = primary,
                common333 = Color.parseColor("#C8C8C8"),
                common666 = Color.parseColor("#A0A0A0"),
                common999 = Color.parseColor("#707070"),
                commonB6 = Color.parseColor("#5A5A5A"),
                commonF6 = Color.parseColor("#262626"),
                commonWhite = Color.parseColor("#E6E6E6"),
                sheetAnswered = primary,
                sheetAnsweredTitle = Color.parseColor("#E6E6E6"),
                sheetNormal = Color.parseColor("#262626"),
                sheetNormalTitle = Color.parseColor("#A0A0A0"),
                deaftPan = Color.parseColor("#C8C8C8")
            )
            EYE -> ExerciseColors(
                appBar = Color.parseColor("#C7EDCC"),
                appBarContent = theme.color(R.color.common333),
                background = Color.parseColor("#C7EDCC"),
                divider = Color.parseColor("#A9D3AF"),
                primary = primary,
                right = theme.color(R.color.exercise_right),
                error = theme.color(R.color.exercise_error),
                rightRate = primary,
                common333 = theme.color(R.color.common333),
                common666 = theme.color(R.color.common666),
                common999 = theme.color(R.color.common999),
                commonB6 = Color.parseColor("#B6B6B6"),
                commonF6 = Color.parseColor("#B5DDBB"),
                commonWhite = Color.WHITE,
                sheetAnswered = primary,
                sheetAnsweredTitle = Color.WHITE,
                sheetNormal = Color.parseColor("#B5DDBB"),
                sheetNormalTitle = theme.color(R.color.common666),
                deaftPan = theme.color(R.color.common333)
            )
            else -> ExerciseColors(
                appBar = theme.color(R.color.backgroundWhite),
                appBarContent = theme.color(R.color.common333),
                background = theme.color(R.color.backgroundWhite),
                divider = theme.color(R.color.divider),
                primary = primary,
                right = theme.color(R.color.exercise_right),
                error = theme.color(R.color.exercise_error),
                rightRate = primary,
                common333 = theme.color(R.color.common333),
                common666 = theme.color(R.color.common666),
                common999 = theme.color(R.color.common999),
                commonB6 = Color.parseColor("#B6B6B6"),
                commonF6 = Color.parseColor("#F6F6F6"),
                commonWhite = theme.color(R.color.white),
                sheetAnswered = primary,
                sheetAnsweredTitle = theme.color(R.color.white),
                sheetNormal = Color.parseColor("#F6F6F6"),
                sheetNormalTitle = theme.color(R.color.common666),
                deaftPan = theme.color(R.color.common333)
            )
        }
    }

    /**
     * 做题页各处的颜色
     */
    class ExerciseColors(
        val appBar: Int,
        val appBarContent: Int,
        val background: Int,
        val divider: Int,
        val primary: Int,
        val right: Int,
        val error: Int,
        val rightRate: Int,
        val common333: Int,
        val common666: Int,
        val common999: Int,
        val commonB6: Int,
        val commonF6: Int,
        val commonWhite: Int,
        val sheetAnswered: Int,
        val sheetAnsweredTitle: Int,
        val sheetNormal: Int,
        val sheetNormalTitle: Int,
        val deaftPan: Int
    )

    /**
     * Mode constants and the single instance, created on first need.
     */
    companion object {
        const val DAY = 0
        const val NIGHT = 1
        const val EYE = 2
        private const val KEY_TYPE = "exercise_theme_model"

        private var instance: ThemeModel? = null

        /**
         * Uses the application context so the instance holds no Activity. Calls after the first
         * one have no effect.
         */
        fun init(context: Context) {
            if (instance == null) {
                instance = ThemeModel(context.applicationContext)
            }
        }

        /**
         * Falls back to App.getContext() when init has not run. The !! throws NullPointerException
         * if that returns null.
         */
        @Synchronized
        fun instance(): ThemeModel {
            if (instance == null) {
                init(App.getContext()!!)
            }
            return instance!!
        }

        /**
         * Delegates to ThemeShapeUtils.tintImage, which does nothing for an ImageView without a
         * drawable.
         */
        fun tintImage(view: ImageView, color: Int) {
            ThemeShapeUtils.tintImage(view, color)
        }
    }
}
