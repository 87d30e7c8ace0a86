/*
 * Shows a centered popup that asks the user to accept the privacy terms before continuing. The
 * chained setters only store values, and onCreate reads them when the popup is built, so they must
 * be called before the popup is shown. Any of title, content or desc left blank gets a default
 * built from the app name. getClickableSpan turns each privacy keyword inside the content into an
 * underlined, colored, tappable span. Both buttons and the keyword taps are passed on to the
 * optional listener.
 */
package com.eltavo.teacher.app.units.startup.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.allen.library.SuperButton
import com.lxj.xpopup.core.CenterPopupView
import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.StringUtils
import com.eltavo.teacher.app.utils.theme.Theme

import java.util.ArrayList

/**
 * 隐私政策说明弹窗
 */
class PrivacyPolicyDialog(context: Context) : CenterPopupView(context) {
    private lateinit var tvTitle: TextView
    private var title: String = ""
    private lateinit var tvContent: TextView;
    private var content: String = ""
    private lateinit var btnCancel: TextView
    private lateinit var btnAgree: SuperButton
    /**
     * Keywords to make tappable. The two default keywords are added only when content is blank, so
     * custom content with no setPrivacy call gets no spans.
     */
    private var privacy: MutableList<String> = ArrayList()


    private lateinit var tvDesc: TextView
    private var desc: String = ""

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_policy

    override fun onCreate() {
        super.onCreate()
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        btnCancel = findViewById(R.id.btn_passive)
        btnAgree = findViewById(R.id.btn_positive)
        tvDesc = findViewById(R.id.tv_desc)

        // The app name is put into the default title and three times into the default content.
        val app_name = StringUtils.getString(context, R.string.app_name)
        // 设置默认标题
        if (TextUtils.isEmpty(title)) {
            title = app_name + "隐私政策"
        }

        // The defaults are appended to whatever list privacy holds, including a list passed to
        // setPrivacy.
        if (TextUtils.isEmpty(content)) {
            content =
                "欢迎使用“"+ app_name+"”！我们非常重视您的个人信息和隐私保护。在您使用“"+ app_name+"”服务之前，请仔细阅读" + app_name + "《隐私政策》与《用户协议》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。"
            privacy.add("《隐私政策》")
            privacy.add("《用户协议》")
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "如您同意隐私政策，请点击“同意”并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。";
        }

        tvTitle.text = title
        tvContent.text = getClickableSpan(content, privacy)
        // 防止出现  span 点击无效
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvDesc.text = desc

        // The popup is dismissed before the listener is told. With no listener set, a click only
        // closes the popup.
        btnCancel.setOnClickListener {
            dismiss()
            onButtonClickListener?.onClickCancel()
        }

        btnAgree.setOnClickListener {
            dismiss()
            onButtonClickListener?.onClickAgree()
        }
    }

    override fun onShow() {
        super.onShow()
    }


    /**
     * The popup is about 83% of the window width, so 1080 px becomes 900 px.
     */
    override fun getPopupWidth(): Int = (DisplayUtil.getWindowWidth(context) / 1.2).toInt()

    interface OnButtonClickListener {
        fun onClickCancel()
        fun onClickAgree()
        fun onClickPrivacy(type: String)
    }

    /**
     * Stays null until setOnButtonClickListener is called. Every use is a safe call, so events are
     * dropped while it is null.
     */
    private var onButtonClickListener: OnButtonClickListener? = null

    /**
     * 设置按钮点击监听
     */
    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener): PrivacyPolicyDialog {
        this.onButtonClickListener = onButtonClickListener
        return this
    }

    /**
     * 设置标题内容
     *
     * @param title String
     * @return PrivacyPolicyDialog
     */
    fun setTitle(title: String): PrivacyPolicyDialog {
        this.title = title
        return this
    }

    fun setContent(content: String): PrivacyPolicyDialog {
        this.content = content
        return this
    }

    /**
     * The list is stored by reference, so onCreate's default additions land in the caller's list.
     */
    fun setPrivacy(privacy: MutableList<String>): PrivacyPolicyDialog {
        this.privacy = privacy
        return this
    }

    fun setDesc(desc: String): PrivacyPolicyDialog {
        this.desc = desc
        return this
    }

    /**
     * 获取协议可点击部分
     *
     * @param source  需要展示的字符串
     * @param keyword 需要设置可点击的文字部分
     * @return 可显示可点击的字符串
     */

    private fun getClickableSpan(
        source: String,
        keyword: List<String>
    ): SpannableString {
        val spannableString = SpannableString(source)
        // Empty or absent keywords are skipped. indexOf searches from the start, so only the first
        // occurrence of each keyword is styled: in "a《隐私政策》b《隐私政策》" only the first one gets spans.
        for (str in keyword) {
            if (source.indexOf(str) != -1 && !TextUtils.isEmpty(str)) {
                val start = source.indexOf(str)
                val end = source.indexOf(str) + str.length
                spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // The matched keyword text itself is passed as the type, for example
                            // "《用户协议》".
                            onButtonClickListener?.onClickPrivacy(str)
                        }
                    },
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The color is resolved from Theme once, when the spans are built.
                spannableString.setSpan(
                    ForegroundColorSpan(Theme.instance().color(R.color.primary)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }
}
