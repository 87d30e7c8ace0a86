package com.eltavo.teacher.app.event

/**
 * Holds only a mutable changed flag, which the constructor requires.
 */
class PayResultEvent {
    var changed: Boolean
    //构造方法，in Kotlin is constructor
    constructor(changed: Boolean) {
        this.changed = changed
    }
}
