package com.eltavo.teacher.app.units.course;

import android.view.View;

import com.eltavo.teacher.app.testing.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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

    /** The row of a chapter name in the chapter list (item_course_log). */
    private View row(String name) {
        View v = d.find(name);
        while (v != null && v.findViewById(com.eltavo.teacher.app.R.id.lock_background) == null) v = (View) v.getParent();
        return v;
    }

    private boolean locked(String name) {
        return row(name).findViewById(com.eltavo.teacher.app.R.id.lock_background).getVisibility() == View.VISIBLE;
    }

    // Job 18: a course opens with its chapters; the free one plays, the locked one does not.
    @Test
    public void courseShowsChaptersFreePlaysLockedDoesNot() {
        d.open("openUnit://course?no=C1");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: CourseActivity"));
        assertTrue(screen, screen.contains("综合素质精讲课") && screen.contains("课程目录"));
        assertTrue(screen, screen.contains("1.1 教育观") && screen.contains("试听"));
        assertTrue(locked("1.2 学生观"));
        d.tap("1.2 学生观");
        assertTrue(d.screen().contains("activity: CourseActivity"));
        d.tap("1.1 教育观");
        assertTrue(d.screen(), d.screen().contains("activity: VoiceStudyActivity"));
    }

    // Lock rule: chapters open once the course is owned, or when reached through the membership (jump=identity).
    @Test
    public void ownedOrMembershipUnlocksChapters() {
        d.open("openUnit://course?no=C1&jump=identity");
        assertTrue(!locked("1.2 学生观"));
        d.back();
        d.open("openUnit://course?no=C1");
        assertTrue(locked("1.2 学生观"));
        CoursesStart.own(d, "course", "C1");
        d.open("openUnit://course?no=C1");
        assertTrue(!locked("1.2 学生观"));
        assertEquals(View.GONE, d.find("linear_bottom") == null ? View.GONE : d.find("linear_bottom").getVisibility());
    }

    // Job 19: a package lists its courses, and a course opens from it.
    @Test
    public void packageListsItsCourses() {
        new com.eltavo.teacher.app.utils.RouteHelper(d.top()).forwardCourse(
                com.alibaba.fastjson.JSON.parseObject(d.server.obj("p.product").getJSONObject("CP1").toJSONString(),
                        com.eltavo.teacher.app.model.ProductBean.class));
        d.settle();
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: CoursePackageActivity") && screen.contains("笔试全程套餐"));
        assertTrue(screen, screen.contains("综合素质精讲课"));
        d.tap("综合素质精讲课");
        assertTrue(d.screen(), d.screen().contains("activity: CourseActivity"));
    }

    // Job 22: my courses lists the owned ones; an item opens its course.
    @Test
    public void myCoursesListsOwned() {
        d.open("openUnit://mycourse");
        assertTrue(d.screen(), d.screen().contains("暂无我的课程"));
        d.back();
        CoursesStart.own(d, "course", "C1");
        d.open("openUnit://mycourse");
        assertTrue(d.screen(), d.screen().contains("我的课程") && d.screen().contains("综合素质精讲课"));
        d.tap("综合素质精讲课");
        assertTrue(d.screen(), d.screen().contains("activity: CourseActivity"));
    }
}
