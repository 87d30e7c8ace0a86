/*
 * Walks the launch flow through Device: the privacy dialog, its stored consent, a request for four
 * permissions and leaving LaunchActivity. Each test launches on a fresh install and closes the
 * device afterwards. consentKept reads the stored flag directly, so refusal and relaunch can be
 * checked without the screen.
 */
package com.eltavo.teacher.app;

import android.content.Context;

import com.eltavo.teacher.app.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private Device device;

    @Before
    public void launch() {
        device = Device.launch();
    }

    @After
    public void close() {
        device.close();
    }

    private boolean consentKept() {
        // The flag defaults to false, so a missing entry counts as no consent.
        return device.app().getSharedPreferences("shitiku", Context.MODE_PRIVATE).getBoolean("hasHint", false);
    }

    // Privacy consent, then the four permissions, then the startup unit.
    @Test
    public void consentThenPermissionsThenStart() {
        assertTrue(device.screen().contains("隐私政策"));
        device.tap("同意");
        assertTrue(consentKept());
        // All four permissions come in one request, read from the shadow of the top activity.
        assertEquals(4, shadowOf(device.top()).getLastRequestedPermission().requestedPermissions.length);
        device.permissions(true);
        assertFalse(device.screen().contains("LaunchActivity"));
    }

    @Test
    public void cancelClosesTheAppWithoutConsent() {
        device.tap("取消");
        // A null top means every activity in the stack has finished.
        assertNull(device.top());
        assertFalse(consentKept());
    }

    @Test
    public void deniedPermissionsOfferSettingsOrExit_andConsentIsNotAskedAgain() {
        device.tap("同意");
        device.permissions(false);
        assertTrue(device.screen().contains("温馨提示"));
        device.tap("退出APP");
        assertNull(device.top());

        // Relaunching after the exit skips the privacy dialog because consent was kept, but the
        // permissions are asked again.
        device.relaunch();
        assertFalse(device.screen().contains("隐私政策"));
        assertEquals(4, shadowOf(device.top()).getLastRequestedPermission().requestedPermissions.length);
    }
}
