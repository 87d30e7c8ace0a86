/*
 * Loads the texts and coupon data for the coupon screens from string values fetched by key through
 * Pdu.dp.get. It then splits the user's coupons into a usable list and a used-or-expired list.
 * load() must run before any field or content getter is used, because it assigns everything. The
 * two content getters join the explain and notes lines into single strings for display.
 */
package com.eltavo.teacher.app.units.coupon.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.model.CouponBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponViewModel extends ApiStructure {
    public String title;
    public String detail_title;
    public String exchange_title;
    public String tab_use;
    public String tab_disable;
    public String btn_get;
    public String detail_btn;
    public String exchange_btn;
    public String explain_title;
    public String notes_title;
    /**
     * Coupons that are unused and not yet past their end time. usedList holds all the others.
     */
    public List<CouponBean> nomoralList;
    public List<CouponBean> usedList;
    public List<String> explain;
    public List<String> notes;

    @Override
    public void load() {
        title = Pdu.dp.get("u.coupon.topbar.title");
        detail_title = Pdu.dp.get("u.coupon.detail.topbar.title");
        exchange_title = Pdu.dp.get("u.coupon.exchange.topbar.title");
        tab_use = Pdu.dp.get("u.coupon.main.tab.use");
        tab_disable = Pdu.dp.get("u.coupon.main.tab.disable");
        btn_get = Pdu.dp.get("u.coupon.main.btn");
        detail_btn = Pdu.dp.get("u.coupon.detail.btn");
        exchange_btn = Pdu.dp.get("u.coupon.exchange.btn");
        explain_title = Pdu.dp.get("c.coupontype.explain.title");
        notes_title = Pdu.dp.get("c.coupontype.notes.title");
        // Both lists arrive as JSON arrays of strings and are decoded into lists.
        explain = JsonUtil.toJSONArray(Pdu.dp.get("c.coupontype.explain.content"), String.class);
        notes = JsonUtil.toJSONArray(Pdu.dp.get("c.coupontype.notes.content"), String.class);

        // The lists are rebuilt on every call to load(), so loading twice does not duplicate
        // coupons.
        nomoralList = new ArrayList<>();
        usedList = new ArrayList<>();
        List<CouponBean> couponBeans = JsonUtil.toJSONArray(Pdu.dp.get("p.user.coupon"), CouponBean.class);
        for (int i = 0; i < couponBeans.size(); i++) {
            // A coupon counts as usable only if used equals "0" and pd_to, taken as seconds and
            // multiplied by 1000, is still later than the current time in milliseconds. For
            // example, pd_to "100" becomes 100000 ms. A coupon whose end time has passed goes to
            // usedList even if it is unused.
            if (couponBeans.get(i).used.equals("0") && Long.parseLong(couponBeans.get(i).pd_to) * 1000 > System.currentTimeMillis()) {
                nomoralList.add(couponBeans.get(i));
            } else {
                usedList.add(couponBeans.get(i));
            }
        }
    }

    /**
     * Appends a newline after each line, so ["a","b"] gives "a\nb\n". A null or empty list gives
     * "".
     */
    public String getExplainContent() {
        String content = "";
        if (explain != null && explain.size() > 0) {
            for (String s : explain) {
                content += s + "\n";
            }
        }
        return content;
    }

    /**
     * Joins the notes the same way as getExplainContent, with a trailing newline after each entry.
     */
    public String getNotesContent() {
        String content = "";
        if (notes != null && notes.size() > 0) {
            for (String s : notes) {
                content += s + "\n";
            }
        }
        return content;
    }
}
