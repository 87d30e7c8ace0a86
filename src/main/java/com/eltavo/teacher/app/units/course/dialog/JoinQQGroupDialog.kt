/*
 * Shows a centered popup with a tip message and one confirm button, both texts taken from the
 * constructor. A tap on the button calls the optional listener and then closes the popup. The
 * popup is 100dp narrower than the window and has a white background with rounded corners.
 * setOnClickListener returns the dialog so it can be chained before show().
 */
package com.eltavo.teacher.app.units.course.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView

import com.allen.library.SuperButton
import com.lxj.xpopup.core.CenterPopupView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils

class JoinQQGroupDialog(context: Context, private val tips: String, private val btn: String) : CenterPopupView(context) {
    private var onClickListener: OnClickListener? = null


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_tips).text = tips
        findViewById<SuperButton>(R.id.btn_confirm).text = btn
        findViewById<SuperButton>(R.id.btn_confirm).setOnClickListener {
            // The listener runs before dismiss(); when none is set, the button only closes the
            // popup.
            onClickListener?.onClick()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_join_group_tips
    override fun getPopupWidth(): Int {
        // The width is the window width minus the pixel value that DisplayUtil.dip2px returns for
        // 100.
        return (DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 100F))
    }

    override fun getBackground(): Drawable {
        return ThemeShapeUtils.getRound(context, 10, R.color.white)
    }

    fun setOnClickListener(onClickListener: OnClickListener?): JoinQQGroupDialog {
        this.onClickListener = onClickListener
        return this
    }

    interface OnClickListener {
        fun onClick()
    }

}
