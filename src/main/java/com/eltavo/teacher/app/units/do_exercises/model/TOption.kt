package com.eltavo.teacher.app.units.do_exercises.model

class TOption {
    var mark: String = ""
    var content: String = ""
    var check: Boolean = false

    /**
     * RIGHT for a right option that was checked (or, for single choice, shown as the answer),
     * ERROR for a wrong option that was checked, HALF for a right option left out of a multiple
     * choice, 0 otherwise.
     */
    fun status(question: TQuestion): Int {
        val right = question.answer.contains(mark)
        return when {
            check && right -> RIGHT
            check -> ERROR
            right && question.type == TQuestion.QuestionType.multiple -> HALF
            right -> RIGHT
            else -> 0
        }
    }

    companion object {
        val RIGHT: Int = 1
        val ERROR: Int = 2
        val HALF: Int = 3
    }
}
