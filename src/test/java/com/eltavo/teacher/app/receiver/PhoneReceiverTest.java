/*
 * Plays a lesson video and drives the phone's call state to check that the player reacts. A
 * ringing call, sent as a state change plus a PHONE_STATE_CHANGED broadcast, pauses playback. Idle
 * resumes it. Leaving the lesson must drop its phone-state listener. The play button's glyph shows
 * the player state.
 */
package com.eltavo.teacher.app.receiver;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.portal.PortalTest;
import com.eltavo.teacher.app.units.study.page.VideoStudyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {
    private Device device;

    @After
    public void close() {
        // Finishes every activity left open and stops the server.
        device.close();
    }

    // A lesson video plays (its play button shows ❚❚); the phone rings and the player pauses (▶);
    // the call ends and it plays again. The closed lesson no longer listens to the phone.
    @Test
    public void ringingPhonePausesThePlayingLesson() {
        device = PortalTest.toLogin();
        PortalTest.login(device, "13800138000", "123456");
        // The unit command opens the lesson screen for video V3 of course C2.
        device.open("openUnit://study?id=V3&type=vod&productType=course&productNo=C2&productItemNo=C2&live_status=");
        assertEquals(VideoStudyActivity.class, device.top().getClass());
        assertNotNull(device.screen(), device.find("❚❚"));

        ShadowTelephonyManager phone = shadowOf(device.app().getSystemService(TelephonyManager.class));
        // The shadow's call state feeds the telephony listeners; the broadcast below reaches
        // receivers too.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        device.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        device.settle();
        assertNotNull(device.screen(), device.find("▶"));

        // Only the shadow state changes here, with no broadcast, so resuming comes through the
        // listener alone.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        device.settle();
        assertNotNull(device.screen(), device.find("❚❚"));
        device.back();
        // LISTEN_NONE shows the closed lesson unregistered its listener.
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }
}
