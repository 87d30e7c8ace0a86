/*
 * Builds the list of identity-type products from the JSON map stored in Pdu.dp under "p.product",
 * sorted by indexid, and publishes the loaded object through a static accessor. load reads the two
 * title strings, filters and sorts the products, and only then sets instance, so getInstance
 * returns null until load has run once. getCurrentIndex maps a product number to its position in
 * that sorted list, while getSourse resolves other product keys one by one.
 */
package com.eltavo.teacher.app.units.identity.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IdentityCourseViewModel extends ApiStructure {
    public String title;
    public String buyTitle;
    public List<ProductBean> identitys;
    private static IdentityCourseViewModel instance;

    public static IdentityCourseViewModel getInstance() {
        return instance;
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.identity.topbar.title");
        buyTitle = Pdu.dp.get("u.identity.buy.topbar.title");
        identitys = new ArrayList<>();

        // The stored value is a JSON object whose values are themselves JSON strings, so each
        // value is parsed again on its own; an empty string or "{}" leaves identitys empty.
        String products = Pdu.dp.get("p.product");
        if (!TextUtils.isEmpty(products) && !TextUtils.equals("{}", products)) {
            LinkedHashMap<String, String> jContent = JSON.parseObject(products, new TypeReference<LinkedHashMap<String, String>>() {
            });
            Iterator<Map.Entry<String, String>> it = jContent.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                ProductBean productBean = JSON.parseObject(entry.getValue(), ProductBean.class);
                if (productBean.isTypeTrue("identity")) {
                    identitys.add(productBean);
                }
            }

            // Collections.sort is stable, so products with equal indexid keep the map's key order;
            // indexids 3, 1, 1 become 1, 1, 3 with the two 1s unreordered.
            Collections.sort(identitys, (arg0, arg1) -> Integer.compare(arg0.indexid, arg1.indexid));
        }
        // Reached even when no products were stored, so instance then holds an empty identitys
        // list rather than staying null.
        instance = this;
    }

    /**
     * Returns 0 for an empty id, an empty list and a number that is not found, so callers cannot
     * tell "not found" from "first"; with numbers ["a","b"], "b" gives 1 and "c" gives 0.
     */
    public int getCurrentIndex(String identityId) {
        if (TextUtils.isEmpty(identityId) || identitys == null || identitys.size() <= 0) return 0;
        for (int i = 0; i < identitys.size(); i++) {
            if (identitys.get(i).no.equals(identityId)) return i;
        }
        return 0;
    }

    /**
     * Looks up each key under "p.product." plus the key, drops lookups that give null, then keeps
     * only products whose canShow is true; results follow the order of applys, and a repeated key
     * yields a repeated product.
     */
    public List<ProductBean> getSourse(List<String> applys) {
        List<ProductBean> rs = new ArrayList<>();
        List<ProductBean> producs = new ArrayList<>();
        for (String apply : applys) {
            ProductBean productBean = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + apply), ProductBean.class);
            if (productBean != null) {
                producs.add(productBean);
            }
        }
        if (producs.size() <= 0) return rs;
        for (ProductBean product : producs) {
            if (product.canShow()) {
                rs.add(product);
            }
        }
        return rs;
    }
}
