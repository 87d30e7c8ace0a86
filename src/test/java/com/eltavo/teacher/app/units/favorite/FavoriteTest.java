package com.eltavo.teacher.app.units.favorite;

import androidx.viewpager.widget.ViewPager;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.favorite.page.FavoriteActivity;
import com.eltavo.teacher.app.units.portal.PortalTest;
import com.eltavo.teacher.app.utils.ApiHelper;

import stubserver.api.PortalApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    private Device device;

    @After
    public void close() {
        device.close();
    }

    /** Taps the remove button of the first row on the tab shown (every tab's page stays attached). */
    private void removeFirstRow() {
        ViewPager pager = device.top().findViewById(R.id.viewPager);
        ((FavoriteActivity) device.top()).adapter.getItem(pager.getCurrentItem()).requireView()
                .findViewById(R.id.fl_delete).performClick();
        device.settle();
    }

    // A course and a question the user favourited (the course and exercise pages' calls) are listed
    // under their tabs of 我的收藏 from the user centre; removing each removes it on the server too.
    @Test
    public void favouritesListedAndRemoved() {
        device = PortalTest.toLogin();
        PortalTest.login(device, "13800138000", "123456");
        ApiHelper api = new ApiHelper(device.app());
        api.post("favorite/collect", "{\"no\":\"C1\",\"type\":\"course\"}", r -> { }, null);
        api.post("do_exercises/actionFavorite", "{\"qid\":\"101\",\"action\":\"add\"}", r -> { }, null);
        device.settle();
        if (device.find("btn_close") != null) device.tap("btn_close");
        device.tap("我的");
        device.tap("我的收藏");
        assertEquals(FavoriteActivity.class, device.top().getClass());
        String s = device.screen();
        assertTrue(s, s.contains("我的收藏") && s.contains("综合素质精讲课"));
        assertTrue(s, s.matches("(?s).*\\| 20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\|.*"));
        removeFirstRow();
        assertTrue(PortalApi.byMobile(device.server, "13800138000").getJSONObject("user")
                .getJSONObject("favorite").getJSONArray("course").isEmpty());

        device.tap("试题");
        assertTrue(device.screen(), device.screen().contains("教师职业道德的核心是"));
        removeFirstRow();
        assertTrue(PortalApi.byMobile(device.server, "13800138000").getJSONArray("question_favorite").isEmpty());
    }
}
