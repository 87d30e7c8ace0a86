/*
 * Right, error and rate figures of a question, held as nullable strings.
 */
package com.eltavo.teacher.app.units.do_exercises.model

class TStatistics {
    var right: String? = null
    var error: String? = null
    var rate: String? = null
}
