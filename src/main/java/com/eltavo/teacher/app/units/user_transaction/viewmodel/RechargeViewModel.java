/*
 * Turns the recharge page's JSON into labels, payment methods and an explanation text, and takes
 * the balance from the Pdu.dp store. Callers pass the JSON through load(String), which stores it
 * and runs load(); with no data, load returns and keeps earlier values.
 */
package com.eltavo.teacher.app.units.user_transaction.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

/**
 * <pre>
 *  文 件 名：RechargeViewModel
 *  简    述：数据处理
 * </pre>
 */
public class RechargeViewModel extends ApiStructure {
    public String title;
    public String amounts_label;
    public String payment_label;
    public List<Payment> payment;
    public String explan_label;
    public List<String> explan_content;
    public String btn_label;
    public String balance;
    private String data;

    public static class Payment {
        /**
         * The JSON key default is a Java keyword, so it is mapped onto _default.
         */
        @JSONField(name = "default")
        public int _default;
        public String name;
        public String type;

        public static final String ALIPAY = "alipay";
        public static final String WEXIN = "weixin";
    }

    public void load(String data) {
        this.data = data;
        load();
    }

    @Override
    public void load() {
        if (TextUtils.isEmpty(data)) return;

        JSONObject jsonObject = JSON.parseObject(data);
        title = JsonUtil.getJsonData(jsonObject, "topbar.title");
        amounts_label = JsonUtil.getJsonData(jsonObject, "android_amounts.lable");
        payment_label = JsonUtil.getJsonData(jsonObject, "pay_method.lable");
        // pay_type is read as JSON text and then parsed into Payment items.
        payment = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "pay_method.pay_type"), Payment.class);
        btn_label = JsonUtil.getJsonData(jsonObject, "pay_btn.label");
        explan_label = JsonUtil.getJsonData(jsonObject, "explanation.lable");
        explan_content = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "explanation.content"), String.class);
        balance = Pdu.dp.get("p.user.profile.balance");
    }

    /**
     * Joins the lines with a newline after each, so ["a","b"] gives "a\nb\n"; null or empty gives
     * an empty string.
     */
    public String getExplanContent() {
        if (explan_content == null || explan_content.size() <= 0) return "";
        String cnst = "";
        for (String e : explan_content)
            cnst += e + "\n";
        return cnst;
    }

}
