/*
 * Shows a transaction-success page with a back button and an optional forward button. The forward
 * button appears only when the launching intent carried a non-empty "cmd" extra. Pressing it runs
 * that command through Pdu.cmd and then closes the page, while back only closes it. Both buttons
 * and the close icon are themed through Theme.
 */
package com.eltavo.teacher.app.units.user_transaction.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.net.dratelix.pdu.Pdu
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.webview.Webview
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.utils.theme.ThemeShapeUtils
import kotlinx.android.synthetic.main.activity_transation_success.*

class TransationSuccessActivity : BaseActivity() {
    // Replaced in initData by the "cmd" extra, which is null when absent; initView reads it to
    // decide whether the forward button shows.
    private var forwardCmd: String? = ""
    override fun bindLayout(): Int {
        return R.layout.activity_transation_success
    }

    override fun unitInstance(): BaseUnit {
        return Webview()
    }


    override fun initData(bundle: Bundle?) {
        forwardCmd = intent.getStringExtra("cmd")
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        iv_cover.setImageBitmap(Theme.instance().icon(R.drawable.ic_transation_success))
        // The pressed colour is the primary colour passed through getTranColor with 0.5f, giving a
        // lighter variant.
        btn_forward.setShapeSelectorNormalColor(Theme.instance().color(R.color.primary)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.primary, 0.5f)).setUseShape()
        btn_back.setShapeSelectorNormalColor(Theme.instance().color(R.color.divider)).setShapeSelectorPressedColor(ThemeShapeUtils.getTranColor(R.color.divider, 0.5f)).setUseShape()
        titleBar.leftCustomView.findViewById<ImageView>(R.id.iv_nav_back).setImageBitmap(Theme.instance().icon(R.drawable.ic_nav_close))
        // Both null and "" hide the button, so a missing extra and an empty one behave the same.
        btn_forward.visibility = if (forwardCmd.isNullOrEmpty()) View.GONE else View.VISIBLE
        btn_forward.setOnClickListener {
            // The command runs first and the page then closes.
            Pdu.cmd.run(context, forwardCmd)
            routeHelper.backward()
        }
        btn_back.setOnClickListener {
            routeHelper.backward()
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
    }

    override fun reload(options: String?) {

    }
}
