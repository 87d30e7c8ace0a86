/*
 * Shows an optional cover before `DoExercisesActivity`. A `TPConfig` arrives as JSON in the
 * `"config"` extra and is parsed in `initData`. In `initView`, a config without a cover forwards
 * at once; otherwise the cover texts and a confirm button are shown. Both paths forward the same
 * raw config string, then call `backward`.
 */
package com.eltavo.teacher.app.units.do_exercises.page.cover

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.allen.library.SuperButton
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.do_exercises.Do_exercises
import com.eltavo.teacher.app.units.do_exercises.model.TPConfig
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class ExerciseCoverActivity : BaseActivity() {
    private var config: TPConfig = TPConfig()
    /**
     * The raw string is kept so the exact received JSON is passed on, rather than a re-serialized
     * `config`.
     */
    private var configStr: String? = ""

    override fun unitInstance(): BaseUnit {
        return Do_exercises()
    }

    override fun initData(bundle: Bundle?) {
        configStr = intent.getStringExtra("config")
        // `!!` throws if parsing returns null, for example when the extra is absent.
        config = JsonUtil.toJSONObject(configStr, TPConfig::class.java)!!
    }

    override fun bindLayout(): Int {
        return R.layout.activity_cover_exercise
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // 没有封面时直接进入答题页
        if (config.cover == null) {
            routeHelper.builder().setCls(DoExercisesActivity::class.java)
                .addParams("config", configStr)
                .build()
                .forward()

            // The early return skips the view setup below, which reads `config.cover` fields.
            routeHelper.backward()
            return
        }

        findViewById<SuperButton>(R.id.btn_confirm)
            .setShapeSelectorNormalColor(Theme.instance().color(R.color.primary))
            .setShapeSelectorPressedColor(Theme.instance().color(R.color.primaryDark))
            .setUseShape()

        // The title bar shows the body title, while the page text comes from the cover.
        findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = config.body.title
        findViewById<TextView>(R.id.tv_title).text = config.cover.title
        findViewById<TextView>(R.id.tv_des).text = config.cover.des
        findViewById<TextView>(R.id.tv_mem).text = config.cover.mem

        findViewById<SuperButton>(R.id.btn_confirm)
            .setOnClickListener {
                routeHelper.builder().setCls(DoExercisesActivity::class.java)
                    .addParams("config", configStr)
                    .build()
                    .forward()

                routeHelper.backward()
            }
    }

    /**
     * Nothing is fetched; all content comes from the intent's config.
     */
    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {

    }

    override fun reload(options: String?) {

    }
}
