/*
 * Holds the store screen's settings. load reads the top-bar title, whether the right side offers
 * search and cart, and the category list from values under fixed keys, then publishes itself as
 * the shared instance. getProductByCate turns a category's child ids into products.
 */
package com.eltavo.teacher.app.units.stores.viewmodel;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoresViewModel extends ApiStructure {
    public boolean cart;
    public boolean search;
    public List<Category> categories;
    public String title;
    private static StoresViewModel instance;

    /**
     * Returns null until some instance has run load; after that it returns the instance that
     * loaded most recently.
     */
    public static StoresViewModel getInstance() {
        return instance;
    }

    @Override
    public void load() {
        title = Pdu.dp.get("u.stores.topbar.label.text");
        search = Pdu.dp.getJsonObject("u.stores.topbar.right").containsKey("search");
        cart = Pdu.dp.getJsonObject("u.stores.topbar.right").containsKey("cart");
        categories = JSON.parseArray(Pdu.dp.get("p.stores"), Category.class);
        instance = this;
    }

    public static class Category implements Serializable {
        public String id;
        public String name;
        public List<String> child;
    }

    public List<ProductBean> getProductByCate(Category category) {
        List<ProductBean> productBeans = new ArrayList<>();
        // A category without children yields an empty list. Ids whose "p.product." value is empty
        // are skipped, so children a and b where only a has a value give one product.
        if (category.child == null) return productBeans;
        for (String prod : category.child) {
            String json = Pdu.dp.get("p.product." + prod);
            if (!TextUtils.isEmpty(json)) productBeans.add(JSON.parseObject(json, ProductBean.class));
        }
        return productBeans;
    }


}
