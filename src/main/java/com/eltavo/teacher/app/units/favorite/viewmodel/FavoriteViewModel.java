/*
 * Supplies a favorites screen's labels and tab list from the Pdu.dp store, and builds each tab's
 * list of favorited products by joining the user's favorite entries with stored product records.
 */
package com.eltavo.teacher.app.units.favorite.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteViewModel extends ApiStructure {
    public String title;
    public List<Tab> tab;
    public String study_label;

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.favorite.topbar.title");
        this.study_label = Pdu.dp.get("u.favorite.common.study");

        this.tab = JsonUtil.toJSONArray(Pdu.dp.get("u.favorite.tab"), Tab.class);
    }

    /**
     * Returns an empty list, never null, when there is no product map or no favorites array for
     * the tab; products serves only as that check, since each record is then read by its own key.
     */
    public List<ProductBean> getFavorite(String tabKey) {
        List<ProductBean> ret = new ArrayList<>();
        JSONObject products = Pdu.dp.getJsonObject("p.product");
        if (products == null) return ret;
        JSONArray array = Pdu.dp.getJsonArray("p.user.favorite." + tabKey);
        if (array == null) return ret;

        // Keeps the order of the favorites array, e.g. tab course reads p.user.favorite.course; an
        // entry whose product record is missing is skipped, and each kept product gets the entry's
        // addtime as collectTime.
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            String no = item.getString("no");
            ProductBean productBean = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + no), ProductBean.class);
            if (productBean == null) continue;
            productBean.collectTime = item.getString("addtime");
            ret.add(productBean);
        }

        return ret;
    }

    public static class Tab {
        public String key;
        public String name;
    }
}
