package com.eltavo.teacher.app.units.startup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.startup.page.StartupActivity;
import com.eltavo.teacher.app.units.startup_first.page.StartupFirstActivity;
import com.eltavo.teacher.app.utils.theme.Theme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private Device device;

    @Before
    public void launch() {
        device = Device.launch();
        device.tap("同意");
        device.permissions(true);
    }

    @After
    public void close() {
        device.close();
    }

    private String unitOnTop() {
        return ((BaseActivity) device.top()).baseUnit.unitKey;
    }

    /** The guide pages: on the last one the start button runs the command the server sent. */
    private void startFromGuide() {
        assertEquals(StartupFirstActivity.class, device.top().getClass());
        ViewPager pager = device.top().findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        device.settle();
        device.tap("立即开始");
    }

    // A fresh install has no data pool, so startup opens the guide, which loads it from the server
    // (startup_first/init); 立即开始 runs its command (portal: nobody is logged in).
    @Test
    public void firstStartLoadsTheDataPoolThroughTheGuide() {
        assertFalse(Pdu.dp.get("c.dpstatus.updated").isEmpty());
        startFromGuide();
        assertEquals("portal", unitOnTop());
    }

    // A later start calls startup/init and runs its command; a new app version goes through the guide again.
    @Test
    public void laterStartsCallStartupInit_newVersionShowsTheGuide() {
        startFromGuide();
        device.relaunch();
        assertEquals("portal", unitOnTop());
        device.app().getSharedPreferences("common", Context.MODE_PRIVATE).edit().putInt("versionCode", 1).commit();
        device.relaunch();
        assertEquals(StartupFirstActivity.class, device.top().getClass());
    }

    // The query of an eltavo:// link is run as a command after the start command.
    @Test
    public void deepLinkRunsItsQueryAsACommand() {
        startFromGuide();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eltavo://open?openUnit://binding?from=link"),
                device.app(), StartupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        device.app().startActivity(link);
        device.settle();
        assertEquals("binding", unitOnTop());
        assertEquals("{\"from\":\"link\"}", ((BaseActivity) device.top()).baseUnit.param);
    }

    // The start downloads the theme zip of c.style and unzips it, and Theme.icon takes its icons; with the
    // server's theme missing (404) the start goes on all the same.
    @Test
    public void startDownloadsTheTheme_missingThemeStillStarts() {
        startFromGuide();
        ReflectionHelpers.setStaticField(Theme.class, "instance", null); // as in a new process: on this phone's storage
        device.relaunch();
        assertEquals("portal", unitOnTop());
        assertEquals(0xFF8E24AA, Theme.instance().icon(R.drawable.ic_feedback_online).getPixel(0, 0));
        device.server.obj("c").put("style", device.server.mediaUrl() + "files/none.zip");
        device.relaunch();
        assertEquals("portal", unitOnTop());
    }

    // A start locates the phone and queues its fix for the next call (here the log-in, which the server takes
    // before it logs the client in: it keeps the fix with the client); the first start had no fix (nothing sent), and
    // this start's startup/init had gone before the fix came.
    @Test
    public void startQueuesThePhonesLocationForTheNextCall() {
        startFromGuide();
        device.locate("39.91,116.40");
        device.relaunch();
        assertTrue(device.server.obj("server.locations").isEmpty());
        device.type("et_phone", "13800138000");
        device.type("et_password", "123456");
        device.tap("btn_login");
        JSONObject location = device.server.obj("server.locations").getJSONObject(Pdu.getClientCode(device.app()));
        assertEquals(39.91, location.getDoubleValue("latitude"), 0);
        assertEquals(116.40, location.getDoubleValue("longitude"), 0);
    }

    // The command router — openUnit by key with parameters, unknown unit or bad command does nothing,
    // back:// returns to the named unit's page with the parameters, closeUnit:// closes the unit's pages.
    @Test
    public void commandsOpenGoBackAndCloseUnits() {
        startFromGuide();
        device.open("openUnit://subjectgroup");
        assertEquals("subjectgroup", unitOnTop());
        device.open("openUnit://nothere?a=1");
        device.open("openUnit:/binding");
        assertEquals("subjectgroup", unitOnTop());
        device.open("openUnit://binding?a=1&b={\"c\":2}");
        assertEquals("binding", unitOnTop());
        assertEquals("{\"a\":\"1\",\"b\":{\"c\":2}}", ((BaseActivity) device.top()).baseUnit.param);
        device.open("back://subjectgroup");
        assertEquals("subjectgroup", unitOnTop());
        device.open("closeUnit://subjectgroup");
        assertTrue(device.top() == null || !"subjectgroup".equals(unitOnTop()));
    }
}
