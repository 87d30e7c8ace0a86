/*
 * Shows a web page whose address comes from the unit's JSON parameter, with a share button in the
 * title bar that may be hidden. initData parses baseUnit.param and stores its "url" value, and
 * initView then reads that field, so it relies on initData having run first. initView reads query
 * flags from the address, loads it into the web view and shows the loading overlay. Page start and
 * finish events switch the overlay between loading and success. The page's received title fills
 * the title bar, and the share dialog later reads it along with wb_no.
 */
package com.eltavo.teacher.app.units.webview.page

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.pdu.base.URLActionScrollWebView
import com.eltavo.teacher.app.units.webview.Webview
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.JsonUtil
import com.eltavo.teacher.app.utils.theme.Theme
import com.eltavo.teacher.app.widget.dialog.ShareDialog
import com.eltavo.teacher.app.widget.loadsir.LoadingCallback
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class WebActivity : BaseActivity() {
    /**
     * Starts as an empty string and stays that way when the unit carries no parameter.
     */
    var url: String? = ""
    private lateinit var buttonShare: ImageView

    override fun unitInstance(): BaseUnit = Webview()

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {}

    override fun initData(bundle: Bundle?) {
        // A null or empty parameter returns early, leaving url as "" for initView to parse and
        // load.
        if (TextUtils.isEmpty(baseUnit.param)) {
            return
        }
        val param = JSON.parseObject(baseUnit.param)
        url = JsonUtil.getJsonData(param, "url")
        Logger.d("webActivity:$url")
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Hides the first right-side menu icon and reuses the second one as the share button, with
        // its image taken from the current theme.
        if (findViewById<CommonTitleBar>(R.id.titleBar).rightCustomView != null) {
            findViewById<CommonTitleBar>(R.id.titleBar).rightCustomView.findViewById<ImageView>(R.id.iv_menu_right_1).visibility =
                View.GONE
            buttonShare =
                findViewById<CommonTitleBar>(R.id.titleBar).rightCustomView.findViewById(R.id.iv_menu_right_2)
            buttonShare.setImageBitmap(Theme.instance().icon(R.drawable.ic_menu_share))
        }

        val uri = Uri.parse(url)
        val wbNo = uri.getQueryParameter("wb_no")
        val share = uri.getQueryParameter("share")
        // The match is exact. For "...?wb_no=12&share=yes" the button shows, while "share=no" or a
        // missing share parameter hides it; TextUtils.equals also accepts null.
        buttonShare.visibility = if (TextUtils.equals(share, "yes")) View.VISIBLE else View.GONE

        findViewById<URLActionScrollWebView>(R.id.webView).loadUrl(url)
        loadService.showCallback(LoadingCallback::class.java)

        // Returning true consumes every long press, so the web view's default long-click handling
        // never runs.
        findViewById<URLActionScrollWebView>(R.id.webView).setOnLongClickListener { true }
        findViewById<URLActionScrollWebView>(R.id.webView).setLoadListener(object : URLActionScrollWebView.LoadListener {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loadService.showCallback(LoadingCallback::class.java)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadService.showSuccess()
            }
        })
        findViewById<URLActionScrollWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = title
            }
        }
        // wbNo is captured once when initView runs, but the title text is read when the button is
        // clicked, so the dialog gets the latest page title.
        buttonShare.setOnClickListener { v: View? ->
            XPopup.Builder(context)
                .asCustom(
                    ShareDialog(
                        activity,
                        wbNo,
                        HUtil.ValueOf(findViewById<CommonTitleBar>(R.id.titleBar).centerTextView)
                    )
                )
                .show()
        }
    }

    override fun loadingTarget(): View? {
        return findViewById<URLActionScrollWebView>(R.id.webView)
    }

    /**
     * The options argument is ignored and the current page is simply reloaded.
     */
    override fun reload(options: String?) {
        findViewById<URLActionScrollWebView>(R.id.webView).reload()
    }

    override fun bindLayout(): Int = R.layout.activity_web
}
