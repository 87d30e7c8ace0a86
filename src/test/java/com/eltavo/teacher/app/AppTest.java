/*
 * Checks what the Application sets up at start. App.Companion.getContext must return the
 * application Robolectric created. A SmartRefreshLayout with no header or footer of its own must
 * get MaterialHeader and RefreshFooter. The default LoadSir must replace a registered view with
 * the TimeoutCallback status page.
 */
package com.eltavo.teacher.app;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.widget.RefreshFooter;
import com.eltavo.teacher.app.widget.loadsir.TimeoutCallback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // The Application registers the status pages and the refresh defaults that the list screens use.
    @Test
    public void bootstrapRegistersStatusPagesAndRefreshDefaults() {
        assertSame(RuntimeEnvironment.getApplication(), App.Companion.getContext());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        TextView content = new TextView(activity);
        refresh.addView(content);
        activity.setContentView(refresh);
        // Idling lets the refresh layout finish attaching, so its default header and footer are in
        // place.
        shadowOf(getMainLooper()).idle();
        assertTrue(refresh.getRefreshHeader() instanceof MaterialHeader);
        assertTrue(refresh.getRefreshFooter() instanceof RefreshFooter);

        FrameLayout page = new FrameLayout(activity);
        TextView list = new TextView(activity);
        page.addView(list);
        // register wraps the view in a load layout inside page, so the status page's views land
        // under page.
        LoadSir.getDefault().register(list).showCallback(TimeoutCallback.class);
        shadowOf(getMainLooper()).idle();
        // Showing a callback leaves the registered view in place but INVISIBLE.
        assertEquals(View.INVISIBLE, list.getVisibility());
        // Any visible text under page shows the timeout page was drawn.
        assertTrue(Device.texts(page).size() > 0);
    }
}
