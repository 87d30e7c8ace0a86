/*
 * Checks LifeDialogHelper.canShow. It takes an ad, the current time and the app start time, all in
 * seconds. The ad helper fills only id, freq, the window, lastTime and one image. So each case
 * turns on freq, the window and when the ad last showed.
 */
package com.eltavo.teacher.app.pdu.utils;

import com.eltavo.teacher.app.model.LifeDialogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The frequency and time-window rules of the main page's pop-up ads. */
@RunWith(RobolectricTestRunner.class)
public class LifeDialogHelperTest {
    /**
     * NOW is below the int limit of 2147483647, so the casts in ad keep every value used here.
     */
    static final long NOW = 1_800_000_000L, DAY = 86_400L;

    private static LifeDialogBean ad(String freq, long start, long end, long lastTime) {
        LifeDialogBean bean = new LifeDialogBean();
        bean.id = "a";
        bean.freq = freq;
        bean.starttime = (int) start;
        bean.endtime = (int) end;
        bean.lastTime = (int) lastTime;
        LifeDialogBean.Content content = new LifeDialogBean.Content();
        content.img = "x.png";
        bean.content = Collections.singletonList(content);
        return bean;
    }

    @Test
    public void onlyInsideItsWindow() {
        // A window of one day either side of NOW contains NOW and shows; the next two windows lie
        // wholly in the past or the future.
        assertTrue(LifeDialogHelper.canShow(ad("once", NOW - DAY, NOW + DAY, 0), NOW, 0));
        assertFalse(LifeDialogHelper.canShow(ad("once", NOW - 2 * DAY, NOW - DAY, 0), NOW, 0));
        assertFalse(LifeDialogHelper.canShow(ad("once", NOW + DAY, NOW + 2 * DAY, 0), NOW, 0));
        // A start and end of 0 put no window on the ad.
        assertTrue(LifeDialogHelper.canShow(ad("once", 0, 0, 0), NOW, 0));
    }

    @Test
    public void onceShowsOnlyTheFirstTime() {
        // For once, any earlier lastTime blocks it, here thirty days back.
        assertFalse(LifeDialogHelper.canShow(ad("once", 0, 0, NOW - 30 * DAY), NOW, 0));
    }

    @Test
    public void rebootShowsOncePerStart() {
        // The third argument is the start time. A reboot ad last shown 10 s before the start may
        // show again, one shown 10 s after it may not.
        long started = NOW - 60;
        assertTrue(LifeDialogHelper.canShow(ad("reboot", 0, 0, started - 10), NOW, started));
        assertFalse(LifeDialogHelper.canShow(ad("reboot", 0, 0, started + 10), NOW, started));
    }

    @Test
    public void daysBetweenShows() {
        // For 1d, one second short of a day blocks; exactly 86400 s shows. 2d after one day
        // blocks; 3d after three full days shows.
        assertFalse(LifeDialogHelper.canShow(ad("1d", 0, 0, NOW - DAY + 1), NOW, 0));
        assertTrue(LifeDialogHelper.canShow(ad("1d", 0, 0, NOW - DAY), NOW, 0));
        assertFalse(LifeDialogHelper.canShow(ad("2d", 0, 0, NOW - DAY), NOW, 0));
        assertTrue(LifeDialogHelper.canShow(ad("3d", 0, 0, NOW - 3 * DAY), NOW, 0));
        // A freq of weekly is refused even with no earlier show.
        assertFalse(LifeDialogHelper.canShow(ad("weekly", 0, 0, 0), NOW, 0));
    }
}
