package com.eltavo.teacher.app.units.study;

import android.media.MediaPlayer;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.net.dratelix.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    private static final String LESSON = "&productType=course&productNo=C1&productItemNo=C1&live_status=";

    // Job 27: an audio lesson opens with its title and source; the position reached is queued and reaches the server.
    @Test
    public void voiceLessonPlaysAndQueuesItsPosition() {
        String url = d.server.url() + "files/lesson.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        d.open("openUnit://study?id=V1&type=voice" + LESSON);
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: VoiceStudyActivity") && screen.contains("音频课") && screen.contains("1.1 教育观"));
        MediaPlayer player = org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.util.ReflectionHelpers.getField(d.top(), "player"), "getMediaPlayer");
        assertEquals(DataSource.toDataSource(url), org.robolectric.Shadows.shadowOf(player).getDataSource());
        d.waitFor(6500);
        String queued = Pdu.dp.get(Pdu.dp.newSubmitQueue("all"));
        assertTrue(queued, queued.contains("submit_look_time") && queued.contains("V1"));
        d.back();
        d.open("openUnit://course?no=C1");
        JSONObject log = d.server.accounts().getJSONObject(CoursesStart.USER).getJSONObject("study_log");
        assertTrue(String.valueOf(log), log != null && log.containsKey("V1"));
    }

    // Job 28: a video lesson opens with its title and source.
    @Test
    public void videoLessonOpens() {
        d.open("openUnit://study?id=V3&type=vod&productType=course&productNo=C2&productItemNo=C2&live_status=");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: VideoStudyActivity") && screen.contains("录播：教学实施"));
    }

    // Job 26: a live lesson opens with its title.
    @Test
    public void liveLessonOpens() {
        d.open("openUnit://study?id=L1&type=live&productType=course&productNo=C2&productItemNo=C2&live_status=1");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: LiveStudyActivity") && screen.contains("直播：教学设计精讲"));
    }

    // A locked lesson of a course not owned is refused by the server.
    @Test
    public void lockedLessonIsRefused() {
        d.open("openUnit://study?id=V2&type=voice" + LESSON);
        assertTrue(d.screen(), d.screen().contains("加载失败，点击重试"));
    }
}
