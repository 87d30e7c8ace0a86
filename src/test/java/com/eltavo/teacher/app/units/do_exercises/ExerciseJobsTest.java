package com.eltavo.teacher.app.units.do_exercises;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity;
import com.eltavo.teacher.app.units.do_exercises.page.statistics.ExamStatisticsActivity;
import com.eltavo.teacher.app.units.do_exercises.page.statistics.ExerciseStatisticsActivity;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.eltavo.teacher.app.utils.RouteHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exercise jobs through the app's start, the seeded account (13800138000 / 123456) and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    private Device device;

    @Before
    public void start() {
        device = Device.launch();
        device.tap("同意");
        device.permissions(true);
        new ApiHelper(device.app()).post("startup/init", "{}", r -> { }, null);
        new ApiHelper(device.app()).post("portal/login", "{\"mobile\":\"13800138000\",\"password\":\"123456\"}", r -> { }, null);
        device.settle();
    }

    @After
    public void close() {
        device.close();
    }

    private void toExercise(String... kv) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        new ApiHelper(device.app()).toExercise(new RouteHelper(device.top() != null ? device.top() : device.app()), params);
        device.settle();
    }

    // Job 32: a question set opens; a fill-in, a single and a multiple choice are answered; the answer
    // card hands them in and the statistics show what the server kept (2 of 3 right).
    @Test
    public void practiceAnsweredAndSubmitted() {
        toExercise("type", "qv", "no", "QV2", "item_no", "Q1", "title", "第二章 教育法律法规");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("填空题"));
        device.type("edit", "1994");
        device.tap("下一题");
        // a single choice moves on by itself
        device.tap("《义务教育法》");
        device.tap("受教育权");
        device.tap("人身权");
        device.tap("财产权");
        device.tap("查看答题卡");
        device.tap("交卷");
        device.tap("确认");
        assertEquals(ExerciseStatisticsActivity.class, device.top().getClass());
        String s = device.screen();
        assertTrue(s, s.contains("/3"));
        assertTrue(s, s.contains("66"));
        assertTrue(device.server.data.toJSONString().contains("\"Q1_QV2\":{\"exercise\":3,\"wrong\":1"));
    }

    // Job 42 and the timer's forced submit: a special exam whose window closes in 3 seconds counts down,
    // locks the answers, and hands them in from the only button; the server keeps it as finished.
    @Test
    public void examCountsDownAndSubmitsWhenTimeRunsOut() {
        device.server.obj("p.special_exam.1").put("submit_time", System.currentTimeMillis() / 1000 + 3);
        toExercise("type", "special", "no", "QV5", "item_no", "1", "mode", "1", "title", "全真模考（一）");
        device.tap("开始答题");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        assertTrue(device.screen(), device.screen().contains("一、单项选择题"));
        device.waitFor(4000);
        device.settle();
        assertTrue(device.screen(), device.screen().contains("考试时间已结束"));
        device.tap("提交答案");
        assertEquals(ExamStatisticsActivity.class, device.top().getClass());
        assertEquals(1, device.server.obj("server.accounts.1.user.progress.special").getJSONObject("1").getIntValue("status"));
    }

    // Job 42: an exam before its window does not start.
    @Test
    public void specialExamOutsideItsWindowDoesNotStart() {
        toExercise("type", "special", "no", "QV6", "item_no", "2", "mode", "1", "title", "全真模考（二）");
        assertEquals("考试尚未开始", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
