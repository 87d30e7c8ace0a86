package com.eltavo.teacher.app.units.course;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.testing.Device;

/**
 * The courses area's tests start the app as a user does: consent, permissions, the first-run guide, then log
 * in with the seed account 13800138000 / 123456.
 */
public class CoursesStart {
    public static final String USER = "1";

    public static Device loggedIn() {
        // The area's pages come into the build with the exercise helpers they call; until then these tests skip.
        for (String page : new String[]{"course.page.CourseActivity", "question_set.page.QuestionSetActivity",
                "study.page.VoiceStudyActivity", "webview.page.WebActivity", "container.MainPage"}) {
            String name = "com.eltavo.teacher.app." + (page.startsWith("container") ? page : "units." + page);
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                org.junit.Assume.assumeTrue(name + " is not in the build", false);
            }
        }
        Device d = Device.launch();
        d.tap("同意");
        d.permissions(true);
        for (int i = 0; i < 10 && d.find("et_phone") == null; i++) {
            ViewPager guide = (ViewPager) d.find("viewPager");
            if (guide != null && guide.getAdapter() != null && d.find("立即开始") == null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                d.settle();
            } else if (d.find("立即开始") != null) {
                d.tap("立即开始");
            } else {
                d.waitFor(500);
            }
        }
        d.type("et_phone", "13800138000");
        d.type("et_password", "123456");
        d.tap("btn_login");
        return d;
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
