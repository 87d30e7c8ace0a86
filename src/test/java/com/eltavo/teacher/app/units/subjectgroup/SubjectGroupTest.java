package com.eltavo.teacher.app.units.subjectgroup;

import android.widget.TextView;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubjectGroupTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    private String profile(String key) {
        return d.server.accounts().getJSONObject(CoursesStart.USER).getJSONObject("user").getJSONObject("profile").getString(key);
    }

    // The question tab's title opens the exam choice; the group chosen is stored by the server and in the
    // app's data, the page closes, and the question sets' subject tabs follow the new group.
    @Test
    public void choosingASubjectGroupIsStored() {
        d.tap("题库");
        d.tap("tv_profession_name");
        assertTrue(d.screen(), d.screen().contains("选择考试") && d.screen().contains("中学教师资格"));
        d.tap("中学教师资格");
        assertEquals("sg_middle", profile("subjectgroup"));
        assertEquals("sg_middle", Pdu.dp.get("p.user.profile.subjectgroup"));
        assertTrue(d.screen(), d.screen().contains("activity: MainPage") && d.screen().contains("中学教师资格"));
        // The tabs built again for the new group show what they showed at first: one tab a group, the news listed.
        d.tap("课程");
        String tabs = String.join("|", Device.texts(d.page()));
        assertEquals(tabs, 1, tabs.split("教师招聘考试", -1).length - 1);
        d.tap("资讯");
        assertTrue(Device.texts(d.page()).toString(), d.scrollTo(d.page(), "2027年上半年教师资格考试公告") != null);
        d.tap("备考指南");
        assertTrue(Device.texts(d.page()).toString(), d.scrollTo(d.page(), "面试结构化问答技巧") != null);
        d.open("openUnit://question_set_list");
        assertTrue(d.screen(), d.screen().contains("教育知识与能力") && !d.screen().contains("教育教学知识与能力"));
    }

    // The point page's subject sheet lists the group's subjects; the one picked is stored and the page follows it.
    @Test
    public void switchingSubjectIsStored() {
        d.open("openUnit://point");
        d.tap("linear_subject");
        assertTrue(d.screen(), d.screen().contains("综合素质") && d.screen().contains("教育教学知识与能力"));
        d.tap("教育教学知识与能力");
        assertEquals("s_edu", profile("subject"));
        assertEquals("s_edu", Pdu.dp.get("p.user.profile.subject"));
        assertEquals("教育教学知识与能力", ((TextView) d.find("tv_subject_name")).getText().toString());
    }
}
