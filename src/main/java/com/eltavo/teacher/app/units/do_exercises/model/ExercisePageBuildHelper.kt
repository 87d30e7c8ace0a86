package com.eltavo.teacher.app.units.do_exercises.model

/**
 * Prepares the HTML of titles, options, materials and analyses for RichText: image addresses
 * written without a scheme ("//host/a.png") get one, so they can be loaded.
 */
class ExercisePageBuildHelper {
    companion object {
        fun buildUrl(html: String): String {
            return html.replace("src=\"//", "src=\"http://").replace("src='//", "src='http://")
        }
    }
}
