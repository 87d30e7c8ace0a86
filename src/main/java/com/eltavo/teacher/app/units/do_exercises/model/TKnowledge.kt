/*
 * A knowledge point with its question count and its right and error tallies. Equality and hashing
 * use only key, so entries with the same key merge in a set.
 */
package com.eltavo.teacher.app.units.do_exercises.model

class TKnowledge {
    var key: String = ""
    var value: String = ""
    var questionNumber: Int = 0
    var right: Int = 0
    var error: Int = 0

    // percentage of right answers, 0 to 100
    fun rightRate(): Float = if (questionNumber == 0) 0f else right * 100f / questionNumber

    fun label(): String = value

    override fun equals(other: Any?): Boolean = other is TKnowledge && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
