package com.eltavo.teacher.app.units.do_exercises.model

import com.eltavo.teacher.app.utils.JsonUtil

/**
 * Turns the config of a finished exercise into a read-only analysis of it: answers locked,
 * analysis shown, no cover, no timer and nothing submitted.
 */
class AnalysisPageBuildHelper private constructor(private val config: TPConfig) {

    companion object {
        fun analysis(configJson: String): AnalysisPageBuildHelper {
            return AnalysisPageBuildHelper(JsonUtil.toJSONObject(configJson, TPConfig::class.java))
        }
    }

    // every question
    fun buildAll(): String = build(false)

    // only the questions answered wrong
    fun buildError(): String = build(true)

    private fun build(errorOnly: Boolean): String {
        config.cover = null
        config.commit = TPConfig.COMMIT_UNDO
        config.submit.type = TPConfig.TYPE_ANALYSIS
        config.menus = config.menus?.filter { it.type != TPConfig.Menu.TIMER }?.toMutableList()
        config.body.analyze = true
        config.body.statistics = true
        config.body.note = true
        val groups = mutableListOf<TQuestionGroup>()
        for (group in config.questionGroups) {
            if (errorOnly) {
                group.questions = group.questions.filter { !it.isRight }.toMutableList()
            }
            group.questions.forEach {
                it.change = false
                it.enable = false
            }
            if (group.questions.isNotEmpty()) groups.add(group)
        }
        config.questionGroups = groups
        return config.toJson()
    }
}
