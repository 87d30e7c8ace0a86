package com.eltavo.teacher.app.units.webview;

import android.view.View;
import android.webkit.WebView;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    /**
     * Reads the button from the activity on top, so call it only while the web page is open; the
     * test expects GONE for a plain URL and VISIBLE with share=yes.
     */
    private int shareVisibility() {
        return d.top().findViewById(R.id.iv_menu_right_2).getVisibility();
    }

    // A web page opens its URL; the share button shows only with share=yes.
    @Test
    public void webPageLoadsUrlAndSharesOnlyWithShareYes() {
        String plain = d.server.url() + "files/notice.html";
        d.open("openUnit://webview?url=" + plain);
        assertEquals(plain, shadowOf((WebView) d.top().findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, shareVisibility());
        d.back();
        // wb_no=7 and share=yes follow a second '?' inside the url parameter, yet the check below
        // expects the whole string, query included, to be loaded.
        String shared = d.server.url() + "files/share.html?wb_no=7&share=yes";
        d.open("openUnit://webview?url=" + shared);
        assertEquals(shared, shadowOf((WebView) d.top().findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, shareVisibility());
        d.back();
        // A title given before url must leave the loaded URL unchanged.
        d.open("openUnit://webview?title=公告&url=" + plain);
        assertEquals(plain, shadowOf((WebView) d.top().findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
