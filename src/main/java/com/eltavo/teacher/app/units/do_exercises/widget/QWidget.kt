package com.eltavo.teacher.app.units.do_exercises.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * Base of the blocks of a question page: inflates bindLayout() into itself, then runs initView,
 * bindListener, doBusiness and loadTheme once the subclass is fully constructed (after inflation
 * from XML, or on first attach when built in code).
 */
abstract class QWidget : FrameLayout {
    private var ready = false

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(bindLayout(), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(bindLayout(), this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setUp()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setUp()
    }

    private fun setUp() {
        if (ready) return
        ready = true
        initView()
        bindListener()
        doBusiness()
        loadTheme()
    }

    abstract fun bindLayout(): Int

    abstract fun initView()

    abstract fun doBusiness()

    abstract fun bindListener()

    abstract fun loadTheme()
}
