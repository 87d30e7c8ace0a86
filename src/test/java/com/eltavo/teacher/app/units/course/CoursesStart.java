package com.eltavo.teacher.app.units.course;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.container.MainPageTest;
import com.eltavo.teacher.app.testing.Device;

/**
 * The courses area's tests start the app as a user does: consent, permissions, the first-run guide, then log
 * in with the seed account 13800138000 / 123456.
 */
public class CoursesStart {
    public static final String USER = "1";

    public static Device loggedIn() {
        Device d = MainPageTest.toMain();
        if (d.find("btn_close") != null) d.tap("btn_close"); // the main page's pop-up ad
        return d;
    }

    /** Scrolls the lists on screen until a row showing this text is laid out; that text's view, or null. */
    public static View row(Device d, String text) {
        return d.scrollTo(d.top().getWindow().getDecorView(), text);
    }

    /** Taps the list row showing this text, scrolling to it first. */
    public static void tapRow(Device d, String text) {
        if (row(d, text) == null) throw new AssertionError("no row " + text + "\n" + d.screen());
        d.tap(text);
    }

    /** The seed user's owned goods of a type, kept by the stand-in server. */
    public static JSONArray goods(Device d, String type) {
        JSONObject goods = d.server.accounts().getJSONObject(USER).getJSONObject("user").getJSONObject("virtual_goods");
        JSONArray list = goods.getJSONArray(type);
        if (list == null) {
            list = new JSONArray();
            goods.put(type, list);
        }
        return list;
    }

    /** Gives the seed user a product on the server (as a purchase would) and restarts the app to sync it. */
    public static void own(Device d, String type, String no) {
        JSONObject g = new JSONObject();
        g.put("key", no);
        g.put("expiry", "2030-12-31");
        goods(d, type).add(g);
        d.relaunch();
    }
}
