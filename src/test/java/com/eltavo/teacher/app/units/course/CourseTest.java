package com.eltavo.teacher.app.units.course;

import android.view.View;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.utils.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    /** Whether the chapter row (item_course_log) showing this name has its lock overlay up. */
    private boolean locked(String name) {
        View v = CoursesStart.row(d, name);
        while (v.findViewById(R.id.lock_background) == null) v = (View) v.getParent();
        return v.findViewById(R.id.lock_background).getVisibility() == View.VISIBLE;
    }

    // A course opens with its chapters; the free one plays, the locked one does not.
    @Test
    public void courseShowsChaptersFreePlaysLockedDoesNot() {
        d.open("openUnit://course?no=C1");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: CourseActivity"));
        assertTrue(screen, screen.contains("综合素质精讲课") && screen.contains("课程目录") && screen.contains("立即购买"));
        assertFalse(locked("1.1 教育观"));
        assertTrue(d.screen(), d.screen().contains("试听"));
        assertTrue(locked("1.2 学生观"));
        d.tap("1.2 学生观");
        assertTrue(d.screen().contains("activity: CourseActivity"));
        CoursesStart.tapRow(d, "1.1 教育观");
        assertTrue(d.screen(), d.screen().contains("activity: VoiceStudyActivity"));
    }

    // Lock rule: locked chapters open once the course is owned, or when reached through the membership (jump=identity).
    // An owned course's practice row shows the user's record of it, and its reset (重新练习) clears it.
    @Test
    public void ownedOrMembershipUnlocksChapters() {
        d.open("openUnit://course?no=C1&jump=identity");
        assertFalse(locked("1.2 学生观"));
        d.back();
        CoursesStart.own(d, "course", "C1");
        new ApiHelper(d.app()).post("do_exercises/submit", "{\"submit\":{\"type\":\"qv\",\"no\":\"QV1\",\"item_no\":\"C1\",\"status\":1},"
                + "\"answers\":[{\"qid\":\"101\",\"answer\":[\"A\"]}]}", r -> { }, null);
        d.open("openUnit://course?no=C1");
        assertFalse(locked("1.2 学生观"));
        assertEquals(View.GONE, d.top().findViewById(R.id.linear_bottom).getVisibility());
        CoursesStart.tapRow(d, "第一章 职业理念 练习");
        assertTrue(d.screen(), d.screen().contains("总题量:3    已练:1    错题:1    已巩固:0") && d.screen().contains("继续练习"));
        d.tap("重新练习");
        assertTrue(d.screen(), d.screen().contains("总题量:3    已练:0    错题:0    已巩固:0"));
        // In a lesson's course log, the practice row's dialog stays up over the lesson.
        CoursesStart.tapRow(d, "1.1 教育观");
        CoursesStart.tapRow(d, "第一章 职业理念 练习");
        assertTrue(d.screen(), d.screen().contains("activity: VoiceStudyActivity") && d.screen().contains("重新练习"));
    }

    // A package opens from the course list and lists its courses, and a course opens from it.
    @Test
    public void packageListsItsCourses() {
        d.tap("课程");
        d.tap("教师招聘考试");
        d.tap(d.scrollTo(d.page(), "笔试全程套餐"));
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: CoursePackageActivity") && screen.contains("笔试全程套餐"));
        CoursesStart.tapRow(d, "综合素质精讲课");
        assertTrue(d.screen(), d.screen().contains("activity: CourseActivity") && d.screen().contains("综合素质精讲课"));
    }

    // My courses lists the owned ones with their expiry; an item opens its course.
    @Test
    public void myCoursesListsOwned() {
        d.open("openUnit://mycourse");
        assertTrue(d.screen(), d.screen().contains("暂无我的课程"));
        d.back();
        CoursesStart.own(d, "course", "C1");
        d.open("openUnit://mycourse");
        CoursesStart.row(d, "综合素质精讲课");
        assertTrue(d.screen(), d.screen().contains("我的课程") && d.screen().contains("2030-12-31"));
        d.tap("综合素质精讲课");
        assertTrue(d.screen(), d.screen().contains("activity: CourseActivity"));
    }

    // A handed-in chapter practice and an opened lesson are this week's study history, with their
    // progress; their buttons open the practice and the lesson.
    @Test
    public void historyListsPracticeAndLesson() {
        new ApiHelper(d.app()).post("do_exercises/submit", "{\"submit\":{\"type\":\"qv\",\"no\":\"QV1\",\"item_no\":\"Q1\",\"status\":1},"
                + "\"answers\":[{\"qid\":\"101\",\"answer\":[\"B\"]}]}", r -> { }, null);
        d.open("openUnit://course?no=C1");
        CoursesStart.tapRow(d, "1.1 教育观");
        d.back();
        d.back();
        d.open("openUnit://mycourse");
        d.tap("学习记录");
        String screen = d.screen();
        assertTrue(screen, screen.contains("学习记录 | 本周") && screen.contains("综合素质章节练习 | 第一章 职业理念 | 已练：1/3"));
        assertTrue(screen, screen.contains("综合素质精讲课 | 1.1 教育观 | 时长:12:30    已学:00:00"));
        d.tap("第一章 职业理念");
        assertTrue(d.screen(), d.screen().contains("activity: DoExercisesActivity"));
        d.back();
        d.tap("1.1 教育观");
        assertTrue(d.screen(), d.screen().contains("activity: VoiceStudyActivity"));
    }
}
