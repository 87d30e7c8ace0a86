/*
 * Provides the search page's labels, hot keywords, a per-user search history and a name search
 * over the product pool. load reads the labels and keywords and restores the history saved in
 * shared preferences. addHistory and clearHistory keep that saved copy in step with the in-memory
 * list.
 */
package com.eltavo.teacher.app.units.stores_product.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StroesSearchViewModel extends ApiStructure {
    public String title;
    public String hot;
    public String history;

    public List<String> hot_keywords;
    public List<String> history_keywords;

    private SharedPreferencesHelper preferencesHelper;
    private static String KEY = "";

    private static StroesSearchViewModel instance;

    public static StroesSearchViewModel getInstance() {
        return instance;
    }

    public StroesSearchViewModel(Context context) {
        // The history key is built from the current user's profile id and is static, so the most
        // recently constructed instance sets it for all.
        KEY = "history_" + Pdu.dp.get("p.user.profile.id");
        preferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.stores_product.page_search.topbar.title");
        this.hot = Pdu.dp.get("u.stores_product.page_search.main.hot.label");
        this.history = Pdu.dp.get("u.stores_product.page_search.main.history.label");
        // When the configured keyword list is missing or empty, five built-in keywords are used
        // instead.
        this.hot_keywords = JSON.parseArray(Pdu.dp.get("c.other.stores_keywords"), String.class);
        if (null == this.hot_keywords || this.hot_keywords.size() <= 0) {
            this.hot_keywords = new ArrayList<>();
            this.hot_keywords.add("教育");
            this.hot_keywords.add("人教版英语下册");
            this.hot_keywords.add("傲慢与妒忌");
            this.hot_keywords.add("高正教师");
            this.hot_keywords.add("超级图书");
        }

        this.history_keywords = JSON.parseArray(preferencesHelper.getSharedPreference(KEY, "[]").toString(), String.class);
        instance = this;
    }

    /**
     * Duplicates are ignored and the list holds at most ten entries: adding an eleventh drops the
     * oldest, at index 0, before the list is saved.
     */
    public void addHistory(String keyword) {
        if (null == this.history_keywords) history_keywords = new ArrayList<>();
        if (this.history_keywords.contains(keyword)) return;
        this.history_keywords.add(keyword);
        if (this.history_keywords.size() > 10) this.history_keywords.remove(0);
        preferencesHelper.put(KEY, JSON.toJSONString(this.history_keywords));
    }

    public void clearHistory() {
        preferencesHelper.remove(KEY);
        this.history_keywords.clear();
    }

    /**
     * Parses every entry under p.product and keeps physicalgoods or package items whose name
     * contains the keyword as a case-sensitive substring. A missing pool gives an empty list.
     */
    public List<ProductBean> getSearchResult(String keyword) {
        List<ProductBean> result = new ArrayList<>();
        List<ProductBean> products = new ArrayList<>();
        JSONObject productPool = Pdu.dp.getJsonObject("p.product");
        if (null == productPool) return result;
        for (Map.Entry<String, Object> entry : productPool.entrySet()) {
            products.add(JSON.parseObject(entry.getValue().toString(), ProductBean.class));
        }
        for (int i = 0; i < products.size(); i++) {
            if (TextUtils.equals(products.get(i).type, "physicalgoods") || TextUtils.equals(products.get(i).type, "package")) {
                if (products.get(i).name.contains(keyword)) {
                    result.add(products.get(i));
                }
            }
        }
        return result;
    }

}
