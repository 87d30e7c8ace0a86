/*
 * A group of questions that may have a cover with a title and an intro.
 */
package com.eltavo.teacher.app.units.do_exercises.model

class TQuestionGroup {
    var cover: Cover? = null
    var questions: MutableList<TQuestion> = mutableListOf()

    class Cover {
        var title: String = ""
        var intro: String = ""
    }
}
