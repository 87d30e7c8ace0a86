package com.eltavo.teacher.app.container;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.utils.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The main page after login and each of its tabs, against the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private Device device;

    /** A fresh install, consent, permissions, the guide when shown, then login as the seeded user. */
    public static Device toMain() {
        Device device = Device.launch();
        device.tap("同意");
        device.permissions(true);
        ViewPager guide = device.top().findViewById(R.id.viewPager);
        if (guide != null && !(device.top() instanceof MainPage)) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            device.settle();
            device.tap("立即开始");
        }
        device.type("et_phone", "13800138000");
        device.type("et_password", "123456");
        device.tap("btn_login");
        device.waitFor(1500);
        assertEquals(MainPage.class, device.top().getClass());
        return device;
    }

    @Before
    public void start() {
        device = toMain();
    }

    @After
    public void close() {
        device.close();
    }

    private String unitOnTop() {
        return ((BaseActivity) device.top()).baseUnit.unitKey;
    }

    /** Shows the tab with this label and scrolls its lists until each wanted text is laid out on it; the tab's page. */
    private View tab(String label, String... wanted) {
        device.tap(label);
        View page = device.page();
        for (String w : wanted) {
            assertTrue(w + " not on\n" + Device.texts(page), device.scrollTo(page, w) != null);
        }
        return page;
    }

    /** Taps this id or text on the page, and names the unit then on top. */
    private String open(View page, String what) {
        device.tap(device.scrollTo(page, what));
        device.waitFor(500);
        return unitOnTop();
    }

    // The pop-up ad in its window shows a second after the start; the one whose window has passed does not.
    // A tab entry without "display" is left out, the other tabs show.
    @Test
    public void popUpAdOnceAfterStart() {
        assertTrue(device.screen(), device.find("btn_close") != null);
        android.content.SharedPreferences shown = device.app().getSharedPreferences("life_dialog", 0);
        assertTrue(shown.contains("ad_newyear"));
        assertFalse(shown.contains("ad_autumn"));
        device.tap("btn_close");
        assertTrue(device.find("btn_close") == null);
        device.server.arr("c.container.main").add(JSON.parseObject("{\"live\":{\"label\":\"直播\",\"cmd\":\"openUnit://live\"}}"));
        device.relaunch();
        device.waitFor(1500);
        assertTrue(device.screen(), device.find("btn_close") != null);
        assertEquals(MainPage.class, device.top().getClass());
        assertTrue(device.screen(), device.find("首页") != null && device.find("我的") != null);
    }

    // The tab bar from c.container.main; a "cmd" extra runs once.
    @Test
    public void tabBarAndCmdExtra() {
        device.tap("btn_close");
        for (String label : new String[]{"首页", "题库", "课程", "资讯", "商城", "我的"}) {
            assertTrue(label, device.find(label) != null);
        }
        Activity main = device.top();
        main.startActivity(new Intent(main, MainPage.class).putExtra("cmd", "openUnit://user_center"));
        device.waitFor(1500);
        assertEquals("", device.top().getIntent().getStringExtra("cmd"));
        assertTrue(device.screen(), device.find("演示学员") != null);
    }

    // The home tab shows its blocks; a course opens its unit.
    @Test
    public void homeTab() {
        device.tap("btn_close");
        View page = tab("首页", "综合素质精讲课", "新课上线：教育知识与能力冲刺课", "精选题库", "2027年上半年教师资格考试公告");
        assertEquals("course", open(page, "综合素质精讲课"));
    }

    // The question-bank tab shows notices and the point tree of the user's subject; a point starts its practice.
    @Test
    public void questionTab() {
        device.tap("btn_close");
        View page = tab("题库", "2027年上半年教师资格笔试报名即将开始", "考点练习", "职业理念");
        assertEquals("do_exercises", open(page, "btn_exercise"));
    }

    // The question tab's progress button opens the totals, the last practice (reset through its dialog,
    // continued) and the shortcuts, which run their commands.
    @Test
    public void progressPage() {
        device.tap("btn_close");
        new com.eltavo.teacher.app.utils.ApiHelper(device.app()).post("do_exercises/submit", "{\"submit\":{\"type\":\"qv\",\"no\":\"QV1\","
                + "\"item_no\":\"Q1\",\"status\":1},\"answers\":[{\"qid\":\"101\",\"answer\":[\"B\"]}]}", r -> { }, null);
        tab("题库");
        device.tap("btn_menu");
        String s = device.screen();
        assertTrue(s, s.contains("学习进度 | 0 | 已购题集 | 210 | 题目总数 | 综合素质章节练习  第一章 职业理念 | 已练：1/3"));
        assertTrue(s, s.contains("我的收藏 | 我的笔记 | 错题本 | 我的题库"));
        device.tap("重置进度");
        device.tap("btn_reset");
        assertTrue(device.screen(), device.screen().contains("已练：0/3"));
        assertEquals("do_exercises", open(device.top().getWindow().getDecorView(), "继续练习"));
        device.back();
        assertEquals("notes", open(device.top().getWindow().getDecorView(), "我的笔记"));
    }

    // The course list has a tab per subject group and lists that group's courses.
    @Test
    public void courseListTab() {
        device.tap("btn_close");
        View page = tab("课程", "小学教师资格", "综合素质精讲课", "教育教学知识与能力直播课");
        assertEquals("course", open(page, "教育教学知识与能力直播课"));
    }

    // The news tab has the server's categories and each lists its news from news/listData; a news item opens.
    @Test
    public void newsTab() {
        device.tap("btn_close");
        View page = tab("资讯", "考试动态", "备考指南", "2027年上半年教师资格考试公告", "面试结构化问答技巧");
        assertEquals("webview", open(page, "2027年上半年教师资格考试公告"));
    }

    // The store tab lists each category's products; a product opens stores_product.
    @Test
    public void storeTab() {
        device.tap("btn_close");
        View page = tab("商城", "图书教材", "综合素质教材（纸质版）", "教育知识与能力真题卷（纸质版）");
        assertEquals("stores_product", open(page, "综合素质教材（纸质版）"));
    }

    // The stand-alone store page shows the same categories, with a back button.
    @Test
    public void standAloneStore() {
        device.tap("btn_close");
        device.open("openUnit://stores_brother");
        assertNotEquals(MainPage.class, device.top().getClass());
        assertTrue(device.screen(), device.find("综合素质教材（纸质版）") != null);
        device.tap("btn_back");
        assertEquals(MainPage.class, device.top().getClass());
    }

    // The user-centre tab shows the profile, the identity card (with its expiry once the VIP coupon is
    // used) and the menu; a row runs its command.
    @Test
    public void userCentreTab() {
        device.tap("btn_close");
        new ApiHelper(device.app()).post("coupon/exchange", "{\"code\":\"VIP77777\"}", r -> { }, null);
        device.tap("我的");
        device.tap("优惠券");
        device.tap("会员体验券");
        device.tap("btn_use");
        device.back();
        View page = tab("我的", "演示学员", "好好学习，天天向上", "VIP会员", "有效期至20");
        assertEquals("user_wallet", open(page, "我的钱包"));
    }
}
