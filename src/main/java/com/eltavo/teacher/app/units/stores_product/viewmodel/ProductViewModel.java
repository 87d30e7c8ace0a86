/*
 * Holds the state of a product detail page, built from values fetched through Pdu.dp and shared as
 * a static instance. load fills labels, the product, its package contents and its recommendations.
 * Only on success does it publish itself for getInstance, which PackageOnceFragment then reads.
 * Recommendations are either computed here from the whole product pool or left for the caller to
 * fetch, depending on the configured get value.
 */
package com.eltavo.teacher.app.units.stores_product.viewmodel;

import android.text.TextUtils;
import android.widget.Toast;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.RouteHelper;
import com.eltavo.teacher.app.utils.SharedPreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductViewModel extends ApiStructure implements Serializable {
    public String title;
    public boolean share;
    public Common common;
    public PackageBean productPackage;
    public RecommendBean recommend;
    public String service;
    public String cart;

    public ProductBean product;
    public String productNo;
    public String productCate;
    public boolean getCoupon;
    public String serviceValue;

    private RouteHelper routeHelper;
    private SharedPreferencesHelper preferencesHelper;

    private static ProductViewModel instance;

    /**
     * Returns null until some load call has reached its end. A load that backs out for a missing
     * product leaves the previous instance in place.
     */
    public static ProductViewModel getInstance() {
        return instance;
    }

    /**
     * Sets the product number before loading, since load reads a product only when productNo is
     * non-empty.
     */
    public void load(String productNo) {
        this.productNo = productNo;
        load();
    }

    public ProductViewModel(RouteHelper context) {
        this.routeHelper = context;
        this.preferencesHelper = new SharedPreferencesHelper(context.getContext());
    }

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.stores_product.topbar.title");
        this.share = Pdu.dp.getJsonObject("u.stores_product.topbar.right").containsKey("share");
        this.common = Pdu.dp.getJsonObject("u.stores_product.common").toJavaObject(Common.class);

        this.productPackage = new PackageBean();
        this.productPackage.show = false;
        this.productPackage.title = Pdu.dp.get("u.stores_product.main.package.label");

        this.recommend = new RecommendBean();
        this.recommend.show = false;
        this.recommend.title = Pdu.dp.get("u.stores_product.main.recommend.label");
        this.recommend.get = Pdu.dp.get("u.stores_product.main.recommend.get");

        this.service = Pdu.dp.get("u.stores_product.bottom.service.text");
        this.cart = Pdu.dp.get("u.stores_product.bottom.cart.text");
        this.serviceValue = Pdu.dp.get("c.other.contact.service.value");

        // With no product number, only the labels are filled, and instance is still published.
        if (!TextUtils.isEmpty(this.productNo)) {
            this.product = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + this.productNo), ProductBean.class);
            // An unknown number shows a short toast, leaves the page, and returns before instance
            // is updated.
            if (null == this.product) {
                Toast.makeText(this.routeHelper.getContext(), "商品不存在", Toast.LENGTH_SHORT).show();
                this.routeHelper.backward();
                return;
            }
            // Coupons are offered only when the common settings name a coupon and the product has
            // at least one.
            this.getCoupon = !TextUtils.isEmpty(this.common.coupon) && null != this.product.coupons && this.product.coupons.size() > 0;
            // A category already set is kept. Otherwise the product's first store id is used; for
            // example, stores_id [c3, c7] gives c3.
            if (TextUtils.isEmpty(this.productCate) && null != this.product.stores_id && this.product.stores_id.size() > 0) {
                this.productCate = this.product.stores_id.get(0);
            }
            // Only products of type package with listed contents get a package section. Each
            // listed number is resolved on its own, and numbers that do not parse to a product are
            // skipped.
            if (null != this.product.package_content && this.product.package_content.size() > 0 && TextUtils.equals(this.product.type, "package")) {
                List<ProductBean> products = new ArrayList<>();
                for (String productNo : this.product.package_content) {
                    ProductBean product = JSON.parseObject(Pdu.dp.get("p.product." + productNo), ProductBean.class);
                    if (null != product) products.add(product);
                }
                this.productPackage.products = products;
                this.productPackage.show = true;
            } else {
                this.productPackage.show = false;
            }
            // With "self", the section shows only if the local search found something. Otherwise
            // it is always shown, and PackageOnceFragment fetches the list from the server.
            if (TextUtils.equals(this.recommend.get, "self")) {
                this.recommend.products = getRecommendResult(this.product, this.productCate);
                this.recommend.show = this.recommend.products.size() > 0;
            } else {
                this.recommend.show = true;
            }
        }
        instance = this;
    }

    /**
     * Scans every entry under p.product and keeps those of type physicalgoods or package that list
     * cate among their store ids, are flagged recommend 1, and are not the key product. For
     * example, with cate c1, a physicalgoods item in [c1] flagged 1 is kept, while the key
     * product, an item flagged 0 or an item of another type is dropped. An empty category or a
     * missing pool gives an empty list.
     */
    private List<ProductBean> getRecommendResult(ProductBean key, String cate) {
        List<ProductBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(cate)) return result;

        List<ProductBean> products = new ArrayList<>();
        JSONObject productPool = Pdu.dp.getJsonObject("p.product");
        if (null == productPool) return result;
        for (Map.Entry<String, Object> entry : productPool.entrySet()) {
            products.add(JSON.parseObject(entry.getValue().toString(), ProductBean.class));
        }
        for (int i = 0; i < products.size(); i++) {
            if ((TextUtils.equals(products.get(i).type, "physicalgoods") || TextUtils.equals(products.get(i).type, "package"))
                    && null != products.get(i).stores_id && products.get(i).stores_id.contains(cate) && products.get(i).recommend == 1
                    && !products.get(i).no.equals(key.no)) {
                result.add(products.get(i));
            }
        }
        return result;
    }

    public static class Common {
        public String coupon;
        public Usability usability;

        public static class Usability {
            public String buy;
            public String add;
            public String cart_buy;
        }
    }

    public static class PackageBean {
        public boolean show;
        public String title;
        public List<ProductBean> products;
    }

    /**
     * Serializable because PackageOnceFragment receives it through fragment arguments. get selects
     * local ("self") or server recommendations.
     */
    public static class RecommendBean implements Serializable {
        public boolean show;
        public String title;
        public String get;
        public List<ProductBean> products;
    }
}
