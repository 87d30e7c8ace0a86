package com.eltavo.teacher.app.units.do_exercises.model

import java.io.Serializable

class TNotes : Serializable {
    var id: String = ""
    var addtime: String = ""
    var content: String = ""
    var nickname: String = ""
    var portrait: String = ""
    var praise: Int = 0
    // the user's own note (set on the client)
    var self: Boolean = false
    // 1 when the user has liked the note
    var _praised: Int = 0

    fun praised(): Boolean = _praised == 1
}
