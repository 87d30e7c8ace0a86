package com.eltavo.teacher.app.utils.jpush;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.download.page.DownloadListActivity;
import com.eltavo.teacher.app.utils.ApiHelper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JCommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Push notifications through the push stand-in, the app's receiver and its main page. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private Device device;

    @Before
    public void start() {
        device = Device.launch();
        device.tap("同意");
        device.permissions(true);
        new ApiHelper(device.app()).post("portal/login", "{\"mobile\":\"13800138000\",\"password\":\"123456\"}", r -> { }, null);
        device.settle();
    }

    @After
    public void close() {
        device.close();
    }

    // A delivered notification whose extras carry a command opens the page it names when tapped; clearing
    // push (log-out) leaves it stopped.
    @Test
    public void openedNotificationRunsItsCommand() {
        JCommonService.deliver(device.app(), JPushInterface.ACTION_NOTIFICATION_OPENED, "缓存", "查看缓存",
                "{\"cmd\":\"openUnit://download\"}");
        device.settle();
        device.waitFor(1000);
        assertTrue(device.screen(), device.top() instanceof DownloadListActivity);
        JPushHelper.getInstance(device.app()).clearJpush();
        device.settle();
        assertTrue(JPushInterface.isPushStopped(device.app()));
    }
}
