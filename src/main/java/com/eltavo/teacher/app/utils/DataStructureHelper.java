/*
 * Turns product and profile data from the data pool into display values. The current price case
 * chosen by buildProductCase feeds the price text, the original price and the countdown, all
 * measured against now(), which prefers a stored server-time value over the device clock. It also
 * builds the news-detail command, picks product-type icons and looks up the user's subject group.
 */
package com.eltavo.teacher.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.model.SubjectGroupBean;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.utils.theme.Theme;
import com.eltavo.teacher.app.widget.TimeRunTextView;

import java.util.ArrayList;

/**
 * 商品数据整理：价格文字、当前价格策略（Case）、限时提示、图标、资讯详情命令、用户考试组
 */
public class DataStructureHelper {

    /**
     * One shared instance that keeps only the application context, so it does not hold on to the
     * activity it was first asked from.
     */
    @SuppressLint("StaticFieldLeak")
    private static DataStructureHelper instance;

    private final Context context;

    private DataStructureHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataStructureHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataStructureHelper(context);
        }
        return instance;
    }

    /**
     * 当前时间（毫秒）：启动时记下的服务器时间差（common.serverTime）存在时以服务器时间为准
     */
    private long now() {
        // Read from preferences on every call, so a later update to the stored value takes effect
        // at once.
        Object serverTime = new SharedPreferencesHelper(context, "common").getSharedPreference("serverTime", 0L);
        if (serverTime instanceof Long && (Long) serverTime != 0L) {
            // The stored value plus time since boot: a stored 1000 with elapsedRealtime 500 gives
            // 1500. Zero means nothing is stored, so the device clock is used.
            return (Long) serverTime + SystemClock.elapsedRealtime();
        }
        return System.currentTimeMillis();
    }

    /**
     * 商城价格：当前价格策略的金额
     */
    public String buildStoresPrice(ProductBean product) {
        return buildStoresPrice(buildProductCase(product).amount);
    }

    /**
     * 金额文字，如 "12.5" → "¥12.50"
     */
    public String buildStoresPrice(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "¥0.00";
        }
        try {
            // Any parseable amount is shown with two decimals, e.g. "3" gives "¥3.00".
            return "¥" + String.format(java.util.Locale.getDefault(), "%.2f", Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            // Text that is not a number is shown as it is behind the sign, e.g. "abc" gives
            // "¥abc".
            return "¥" + amount;
        }
    }

    /**
     * 列表价格：免费、分享商品显示其文字（u.&lt;unitKey&gt;.common.usability.free/share，未配置时用默认文字），
     * 付费商品显示当前价格策略的金额
     */
    public String buildPrice(BaseUnit unit, ProductBean product) {
        if (product.isFree()) {
            return usabilityText(unit, "free", "免费");
        }
        if (product.isShare()) {
            return usabilityText(unit, "share", "分享解锁");
        }
        return buildStoresPrice(product);
    }

    /**
     * 原价：当前价格策略的原价，没有原价或与现价相同时为 ""
     */
    public String buildOriginalPrice(BaseUnit unit, ProductBean product) {
        ProductBean.Case _case = buildProductCase(product);
        // With original "99" and current "59" this gives "¥99.00"; an original of "59" equal to
        // the current price gives "".
        if (TextUtils.isEmpty(_case.amount_original) || TextUtils.equals(_case.amount_original, _case.amount)) {
            return "";
        }
        return buildStoresPrice(_case.amount_original);
    }

    private String usabilityText(BaseUnit unit, String key, String defaultText) {
        // Without a unit no key can be built, so the default text is used; an empty configured
        // text also falls back to it.
        String text = unit == null ? null : Pdu.dp.get("u." + unit.unitKey + ".common.usability." + key);
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * 当前价格策略：case_list 中第一个未停用（status 不为 "0"）且未过期（marketing_time 为空或在当前时间之后）的；
     * 都不符合时取第一个；没有价格策略时返回空的 Case
     */
    public ProductBean.Case buildProductCase(ProductBean product) {
        if (product == null || product.case_list == null || product.case_list.isEmpty()) {
            return new ProductBean.Case();
        }
        long now = now();
        for (ProductBean.Case _case : product.case_list) {
            // Status "0" marks a disabled case, which is skipped in favour of later ones.
            if (TextUtils.equals(_case.status, "0")) {
                continue;
            }
            // A positive makeingTime at or before now has passed. Zero or less counts as no end
            // time, so the case stays valid.
            if (_case.makeingTime() > 0 && _case.makeingTime() <= now) {
                continue;
            }
            return _case;
        }
        // When every case is disabled or expired the first one is still used, so callers always
        // get a case from the list.
        return product.case_list.get(0);
    }

    /**
     * 限时提示：当前价格策略有截止时间时显示倒计时 “X天XX时XX分XX秒后结束”，否则隐藏
     */
    public void buildProductLimitTimeTips(ProductBean product, TimeRunTextView textView) {
        long endTime = buildProductCase(product).makeingTime();
        long rest = endTime - now();
        // Hidden when there is no end time or it has passed; with an end of 5000 and now at 2000,
        // the countdown runs for 3000 ms.
        if (endTime <= 0 || rest <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.countdown(rest, TimeRunTextView.DHMS, "后结束");
    }

    /**
     * 资讯详情：用资讯分享地址（c.other.share.share_config.share_news.url）打开网页，带上资讯编号并显示分享按钮
     */
    public String buildNewsDetailCmd(String newsId) {
        JSONObject share = Pdu.dp.getJsonObject("c.other.share.share_config.share_news");
        String url = share == null ? null : share.getString("url");
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The news number is appended after a "?" to the address as given, followed by share=yes.
        return "openUnit://webview?url=" + url + "?wb_no=" + newsId + "&share=yes";
    }

    /**
     * 商品类型图标
     */
    public Bitmap buildProductIcon(String productType) {
        int icon;
        if (TextUtils.equals(productType, ProductBean.VOICE)) {
            icon = R.drawable.ic_home_sp_audio;
        } else if (TextUtils.equals(productType, ProductBean.QUESTION_SET) || TextUtils.equals(productType, ProductBean.QUESTION_VOLUME)) {
            icon = R.drawable.ic_home_sp_question_volume;
        } else if (TextUtils.equals(productType, "exam")) {
            icon = R.drawable.ic_home_sp_exam;
        } else if (TextUtils.equals(productType, "live")) {
            icon = R.drawable.ic_home_sp_live;
        } else {
            // Any other type, including null, gets the video icon.
            icon = R.drawable.ic_home_sp_video;
        }
        return Theme.instance().icon(icon);
    }

    /**
     * 用户所选考试组（p.user.profile.subjectgroup）在 p.subjectgroup 中的条目；找不到时返回没有科目的空条目
     */
    public SubjectGroupBean.ChildBean getUserSubjectGroup() {
        String key = Pdu.dp.get("p.user.profile.subjectgroup");
        JSONArray groups = Pdu.dp.getJsonArray("p.subjectgroup");
        // A missing group list or an empty selection skips the search and returns the empty entry.
        if (groups != null && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < groups.size(); i++) {
                JSONArray child = groups.getJSONObject(i).getJSONArray("child");
                if (child == null) {
                    continue;
                }
                for (int j = 0; j < child.size(); j++) {
                    if (TextUtils.equals(key, child.getJSONObject(j).getString("key"))) {
                        return child.getJSONObject(j).toJavaObject(SubjectGroupBean.ChildBean.class);
                    }
                }
            }
        }
        // The empty subject list lets callers iterate subjects without a null check.
        SubjectGroupBean.ChildBean empty = new SubjectGroupBean.ChildBean();
        empty.subject = new ArrayList<>();
        return empty;
    }
}
