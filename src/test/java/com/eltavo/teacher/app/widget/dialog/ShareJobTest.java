/*
 * Robolectric test of the share dialog. Setup launches the app, agrees to the prompt, grants
 * permissions and posts startup/init and then portal/login through ApiHelper. The test opens a
 * course page and a store product page, taps the share button, copies the link and checks the
 * clipboard and the toast.
 */
package com.eltavo.teacher.app.widget.dialog;

import android.content.ClipboardManager;
import android.content.Context;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.utils.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Sharing from a course page and a store product page through ShareDialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private Device device;

    @Before
    public void start() {
        device = Device.launch();
        device.tap("同意");
        device.permissions(true);
        new ApiHelper(device.app()).post("startup/init", "{}", r -> { }, null);
        // Both responses are ignored; the settle call after the two posts lets them finish before
        // any page opens.
        new ApiHelper(device.app()).post("portal/login", "{\"mobile\":\"13800138000\",\"password\":\"123456\"}", r -> { }, null);
        device.settle();
    }

    @After
    public void close() {
        device.close();
    }

    // The share dialog opens from a course and a store product; copying the link puts it on the clipboard.
    @Test
    public void copyLinkFromCourse() {
        device.open("openUnit://course?no=C2");
        device.tap("iv_menu_right_2");
        String s = device.screen();
        assertTrue(s, s.contains("微信好友") && s.contains("复制链接"));
        device.tap("复制链接");
        ClipboardManager cm = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read as the clip item's URI, not its text; String.valueOf turns a null URI
        // into "null", so the assertion message still prints.
        String clip = String.valueOf(cm.getPrimaryClip().getItemAt(0).getUri());
        assertTrue(clip, clip.contains("share.html?no=C2"));
        assertTrue(device.newToasts().toString().contains("链接已复制到粘贴板"));
        // The same ClipboardManager is reused, so finding no=G1 shows that the second copy
        // replaced the course link.
        device.open("openUnit://stores_product?no=G1");
        device.tap("iv_menu_right_2");
        device.tap("复制链接");
        assertTrue(String.valueOf(cm.getPrimaryClip().getItemAt(0).getUri()).contains("share.html?no=G1"));
    }
}
