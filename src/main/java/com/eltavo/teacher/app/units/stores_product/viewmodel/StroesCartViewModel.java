/*
 * Keeps a shopping cart per user as two parallel lists: cart, the persisted id-and-count pairs,
 * and cartProducts, the full products with buyNumber set. load reads the saved JSON array and
 * derives cartProducts from it. add2Cart edits cartProducts and derives cart back, while
 * remove2Cart edits cart and derives cartProducts. Every change is written to shared preferences
 * under a user-specific key and announced with a CartEvent.
 */
package com.eltavo.teacher.app.units.stores_product.viewmodel;

import android.content.Context;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.event.CartEvent;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;
import com.eltavo.teacher.app.utils.SharedPreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StroesCartViewModel extends ApiStructure {
    public String title;
    public String cart_buy;

    public List<CartBean> cart = new ArrayList<>();
    public List<ProductBean> cartProducts = new ArrayList<>();

    private SharedPreferencesHelper preferencesHelper;
    private static String KEY = "";

    private static StroesCartViewModel instance;

    public static StroesCartViewModel getInstance() {
        return instance;
    }

    /**
     * The key is built from the current user's profile id; for example, id 42 gives cart_42. It is
     * static, so the most recently constructed instance sets it for all.
     */
    public StroesCartViewModel(Context context) {
        KEY = "cart_" + Pdu.dp.get("p.user.profile.id");
        preferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public void load() {
        this.title = Pdu.dp.get("u.stores_product.page_cart.topbar.title");
        this.cart_buy = Pdu.dp.get("u.stores_product.common.usability.cart_buy");

        // A missing preference defaults to an empty JSON array, and a null parse result is still
        // replaced so later loops never see null.
        this.cart = JSON.parseArray(preferencesHelper.getSharedPreference(KEY, "[]").toString(), CartBean.class);
        if (null == this.cart) this.cart = new ArrayList<>();

        getCartProducts();

        instance = this;
    }

    /**
     * Sums buyNumber over cartProducts; for example, counts 2 and 3 give 5.
     */
    public int getCartNumber() {
        int number = 0;
        for (ProductBean product : cartProducts) {
            number += product.buyNumber;
        }
        return number;
    }

    /**
     * Ids whose product no longer resolves are dropped from cartProducts but stay in cart.
     */
    public List<ProductBean> getCartProducts() {
        List<ProductBean> products = new ArrayList<>();
        for (CartBean bean : cart) {
            ProductBean product = JsonUtil.toJSONObject(Pdu.dp.get("p.product." + bean.id), ProductBean.class);
            if (null != product) {
                product.buyNumber = bean.number;
                products.add(product);
            }
        }
        this.cartProducts = products;
        return products;
    }

    /**
     * Rebuilds cart from cartProducts so the persisted list matches the edited products.
     */
    private List<CartBean> buildCart() {
        List<CartBean> beans = new ArrayList<>();
        for (ProductBean product : cartProducts) {
            CartBean cart = new CartBean();
            cart.id = product.no;
            cart.number = product.buyNumber;
            beans.add(cart);
        }
        this.cart = beans;
        return beans;
    }

    /**
     * Finding an existing entry depends on ProductBean equality. If the entry is found, overwrite
     * adds one to its stored count; otherwise the stored count takes the passed product's
     * buyNumber. A new product gets its own buyNumber raised by one, so a fresh product with 0
     * enters with 1.
     */
    public void add2Cart(boolean overwrite, ProductBean product) {
        if (this.cartProducts.contains(product)) {
            if (overwrite) {
                cartProducts.get(this.cartProducts.indexOf(product)).buyNumber++;
            } else {
                cartProducts.get(this.cartProducts.indexOf(product)).buyNumber = product.buyNumber;
            }
        } else {
            product.buyNumber++;
            this.cartProducts.add(product);
        }
        buildCart();
        preferencesHelper.put(KEY, JSON.toJSONString(this.cart));
        EventBus.getDefault().post(new CartEvent(true));
    }

    public void add2Cart(ProductBean product) {
        add2Cart(false, product);
    }

    /**
     * Removes every entry with this id from cart and rebuilds cartProducts from it, then persists and
     * posts a CartEvent.
     */
    public void remove2Cart(String no) {
        Iterator<CartBean> iterator = cart.iterator();
        while (iterator.hasNext()) {
            CartBean cartBean = iterator.next();
            if (cartBean.id.equals(no)) {
                iterator.remove();
            }
        }
        getCartProducts();
        preferencesHelper.put(KEY, JSON.toJSONString(this.cart));
        EventBus.getDefault().post(new CartEvent(true));
    }

    public void remove2Cart(List<String> nos) {

        Iterator<CartBean> iterator = cart.iterator();
        while (iterator.hasNext()) {
            CartBean cartBean = iterator.next();
            for (String no : nos) {
                if (cartBean.id.equals(no)) {
                    // Breaking after the removal stops the inner loop from calling remove twice on
                    // the same element, which the iterator would reject.
                    iterator.remove();
                    break;
                }
            }
        }
        getCartProducts();
        preferencesHelper.put(KEY, JSON.toJSONString(this.cart));
        EventBus.getDefault().post(new CartEvent(true));
    }

    public static class CartBean implements Serializable {

        public String id;
        public int number;
    }
}
