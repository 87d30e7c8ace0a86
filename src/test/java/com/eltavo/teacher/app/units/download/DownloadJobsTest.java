package com.eltavo.teacher.app.units.download;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.dratelix.pdu.Pdu;

import com.arialyy.aria.core.Aria;
import com.eltavo.teacher.app.Config;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.container.MainPageTest;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.download.model.DownloadModule;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.units.download.page.DownloadListActivity;
import com.eltavo.teacher.app.units.mydownload.page.DownloadCourseActivity;
import com.eltavo.teacher.app.units.mydownload.page.DownloadCourseDetailsActivity;
import com.eltavo.teacher.app.units.mydownload.viewmodel.DownloadViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Download jobs through the app's start, the seeded account (13800138000 / 123456) and the
 * stand-in server, whose media files Aria fetches for real (C2 is free, so the account owns it).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private Device device;

    @Before
    public void start() {
        device = MainPageTest.toMain();
        device.tap("btn_close");
        // Config's video folder is set once per JVM, under the first test's storage: each test's phone has its own.
        Config.VIDEO_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eltavo/video/";
        DownloadModule.getInstance().removeAllTask(); // the start's theme download is an Aria task too: the lists start empty
    }

    @After
    public void close() {
        DownloadModule.getInstance().removeAllTask();
        device.close();
    }

    private RecyclerView rows() {
        return (RecyclerView) device.find("recyclerView");
    }

    private String text(int row, int id) {
        return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
    }

    private String textOf(String name) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (text(i, R.id.tv_name).equals(name)) return text(i, R.id.tv_download_status);
        }
        return null;
    }

    private void tapIn(String name, int id) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (text(i, R.id.tv_name).equals(name)) rows().getChildAt(i).findViewById(id).performClick();
        }
        device.waitFor(600);
    }

    // Two videos of an owned course are chosen and queued with their speed and progress;
    // one is paused and resumed.
    @Test
    public void chooseQueuePauseAndResume() {
        device.open("openUnit://download?no=C2");
        String s = device.screen();
        assertTrue(s, s.contains("选择下载"));
        assertTrue(s, s.contains("录播：教学实施"));
        assertTrue(s, s.contains("录播：课堂管理"));
        device.tap("tv_check_all");
        device.tap("btn_handle");
        device.waitFor(1000);
        assertTrue(device.top() instanceof DownloadListActivity);
        assertEquals(2, rows().getAdapter().getItemCount());
        s = device.screen();
        assertTrue(s, s.contains("录播：教学实施") && s.contains("录播：课堂管理"));
        assertTrue(s, s.contains("下载中") && !s.contains("null"));

        tapIn("录播：教学实施", R.id.btn_operate);
        assertEquals("暂停下载", textOf("录播：教学实施"));
        device.waitFor(1500);
        tapIn("录播：教学实施", R.id.btn_operate);
        device.waitFor(1500);
        assertTrue(textOf("录播：教学实施"), textOf("录播：教学实施").startsWith("下载中"));
    }

    // The chapters downloaded to the end are listed under their course in my downloads (the user centre's
    // openUnit://mydownload) with the count and size; the course shows the videos, one deleted leaves the other,
    // which opens its lesson; the course deleted leaves none. The theme's finished task (no extend field) stays by.
    @Test
    public void myDownloadsListsAFinishedDownloadAndOpensIt() {
        device.server.mediaRate = 1 << 20; // 2 seconds a lesson
        // The user takes the free course (its page's button, then the checkout), so that the app counts it as owned.
        device.open("openUnit://course?no=C2");
        device.tap("btn_buy");
        device.tap("btn_submit");
        device.open("openUnit://download?no=C2");
        device.tap("tv_check_all");
        device.tap("btn_handle");
        long end = System.currentTimeMillis() + 20000;
        assertTrue(device.top() instanceof DownloadListActivity);
        // Until the downloads end (the queue's rows may lay out at 0x0 here, so Aria's own list is asked).
        while ((DownloadModule.getInstance().getAllCompleteTask() == null
                || DownloadModule.getInstance().getAllCompleteTask().size() < 2) && System.currentTimeMillis() < end) device.waitFor(500);
        // The theme's zip, downloaded at the start (the set-up cleared it), is a finished task too.
        Aria.download(this).load(Pdu.dp.get("c.style"))
                .setFilePath(Environment.getExternalStorageDirectory() + "/theme.zip", true).create();
        while (DownloadModule.getInstance().getAllCompleteTask().size() < 3 && System.currentTimeMillis() < end) device.waitFor(500);

        device.open("openUnit://mydownload");
        assertTrue(device.top() instanceof DownloadCourseActivity);
        String s = device.screen();
        assertTrue(s, s.contains("我的下载") && s.contains("教育教学知识与能力直播课") && s.contains("已缓存2个视频    共4.00M"));
        device.tap("教育教学知识与能力直播课");
        assertTrue(device.top() instanceof DownloadCourseDetailsActivity);
        View row = device.find("录播：教学实施");
        while (row.findViewById(R.id.img_delete_bg) == null) row = (View) row.getParent();
        device.tap(row.findViewById(R.id.img_delete_bg));
        s = device.screen();
        assertTrue(s, s.contains("录播：课堂管理") && s.contains("18:00    2M") && !s.contains("录播：教学实施"));
        device.tap("录播：课堂管理");
        assertEquals("study", ((BaseActivity) device.top()).baseUnit.unitKey);

        device.open("openUnit://mydownload");
        assertTrue(device.screen(), device.screen().contains("已缓存1个视频    共2.00M"));
        device.tap("删除");
        s = device.screen();
        assertTrue(s, s.contains("暂无视频缓存") && !s.contains("教育教学知识与能力直播课"));
        assertEquals(0, new DownloadViewModel().getDownloadCourses().size());
    }

    // A course the user does not own cannot be downloaded.
    @Test
    public void unownedCourseCannotBeDownloaded() {
        device.open("openUnit://download?no=C1");
        assertTrue(device.newToasts().toString().contains("购买课程后才能下载"));
        assertFalse(device.top() instanceof DownloadListActivity);
    }
}
