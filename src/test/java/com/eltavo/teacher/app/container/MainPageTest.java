package com.eltavo.teacher.app.container;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 10-17 and 70: the main page after login and each of its tabs, against the stand-in server's seed. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private Device device;

    /** A fresh install, consent, permissions, the guide when shown, then login as the seeded user. */
    static Device toMain() {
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

    /** Shows the tab with this label and scrolls its list, if any, until the text is laid out. */
    private String tab(String label, String... wanted) {
        device.tap(label);
        for (String w : wanted) {
            RecyclerView list = device.top().findViewById(R.id.recyclerView);
            for (int i = 0; device.find(w) == null && list != null && list.getAdapter() != null
                    && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                device.settle();
            }
            assertTrue(w + " not on\n" + device.screen(), device.find(w) != null);
        }
        return device.screen();
    }

    // Job 70: the pop-up ad in its window shows a second after the start; the one whose window has passed does not.
    @Test
    public void popUpAdOnceAfterStart() {
        assertTrue(device.screen(), device.find("btn_close") != null);
        android.content.SharedPreferences shown = device.app().getSharedPreferences("life_dialog", 0);
        assertTrue(shown.contains("ad_newyear"));
        assertFalse(shown.contains("ad_autumn"));
        device.tap("btn_close");
        assertTrue(device.find("btn_close") == null);
        device.relaunch();
        device.waitFor(1500);
        assertTrue(device.screen(), device.find("btn_close") != null);
    }

    // Job 10: the tab bar from c.container.main; a "cmd" extra runs once.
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

    // Job 17: the user-centre tab shows the profile, the identity card and the menu; a row runs its command.
    @Test
    public void userCentreTab() {
        device.tap("btn_close");
        String s = tab("我的", "演示学员", "VIP会员", "我的钱包");
        assertTrue(s, s.contains("好好学习，天天向上"));
        device.tap("我的钱包");
        assertEquals("user_wallet", unitOnTop());
    }
}
