/*
 * Holds one mutable changed flag, set once through its constructor.
 */
package com.eltavo.teacher.app.event

class RechargeEvent {
    var changed: Boolean
    //构造方法
    constructor(changed: Boolean) {
        this.changed = changed
    }
}
