package com.eltavo.teacher.app.units.study;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import cn.net.dratelix.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** The URL the lesson's video player was given. */
    private String videoPath() {
        VideoView v = videoView(d.top().getWindow().getDecorView());
        return v == null ? null : shadowOf(v).getVideoPath();
    }

    private static VideoView videoView(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = videoView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // The study-progress queue: an audio lesson opens from its course with its title and source; every 5 s
    // the position reached is queued, and the next call hands it to the server: reopened, it plays on from there.
    @Test
    public void voiceLessonPlaysAndQueuesItsPosition() {
        String url = d.server.url() + "files/lesson.mp3";
        d.open("openUnit://course?no=C1");
        CoursesStart.tapRow(d, "1.1 教育观");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: VoiceStudyActivity") && screen.contains("音频课") && screen.contains("1.1 教育观"));
        MediaPlayer player = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(d.top(), "player"), "getMediaPlayer");
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        player.seekTo(12000);
        d.waitFor(6000);
        String queued = Pdu.dp.get(Pdu.dp.newSubmitQueue("all"));
        assertTrue(queued, queued.contains("submit_look_time") && queued.contains("V1"));
        d.back();
        CoursesStart.tapRow(d, "1.1 教育观");
        player = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(d.top(), "player"), "getMediaPlayer");
        assertTrue(d.screen(), player.getCurrentPosition() >= 12000);
        JSONObject log = d.server.accounts().getJSONObject(CoursesStart.USER).getJSONObject("study_log");
        assertTrue(String.valueOf(log), log != null && log.getIntValue("V1") >= 12);
    }

    // A video lesson opens from its course with its title and source, and the download button of an owned course.
    @Test
    public void videoLessonOpens() {
        CoursesStart.own(d, "course", "C2");
        d.open("openUnit://course?no=C2");
        CoursesStart.tapRow(d, "录播：教学实施");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: VideoStudyActivity") && screen.contains("录播：教学实施"));
        assertEquals(d.server.mediaUrl() + "files/lesson_V3.mp4", videoPath());
        assertEquals(View.VISIBLE, d.top().findViewById(R.id.iv_download).getVisibility());
    }

    // A live lesson opens from its course with its title, its stream and the chat room tab with its member count
    // (the user alone); texts sent with the keyboard's send key show in order and clear the input, an empty one sends
    // nothing, and a cancelled image pick sends nothing.
    @Test
    public void liveLessonOpens() {
        d.open("openUnit://course?no=C2");
        CoursesStart.tapRow(d, "直播：教学设计精讲");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: LiveStudyActivity") && screen.contains("直播：教学设计精讲"));
        assertEquals(d.server.url() + "files/live.m3u8", videoPath());
        assertTrue(screen, screen.contains("聊天室 (1)"));
        for (String text : new String[]{"老师好", "第二条消息", ""}) {
            d.type("edit_message", text);
            d.send("edit_message");
            assertEquals("", ((EditText) d.find("edit_message")).getText().toString());
        }
        d.tap("btn_chat_image");
        screen = d.screen();
        assertTrue(screen, screen.contains("activity: LiveStudyActivity") && screen.contains("老师好 | u1 | 第二条消息"));
        assertEquals(2, ((RecyclerView) d.find("recyclerView")).getAdapter().getItemCount());
    }
}
