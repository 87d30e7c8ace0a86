/*
 * Tests question-set pages on a logged-in device: one set's chapter list with its progress reset,
 * the catalogue list with its order choices, and the user's own sets. When a test changes the
 * server's data, it relaunches the app before opening the page so that the app reloads that data.
 */
package com.eltavo.teacher.app.units.question_set;

import com.alibaba.fastjson.JSONObject;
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
public class QuestionSetTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    // A question set opens with its chapters; a practised chapter's progress is reset, then its practice starts.
    @Test
    public void questionSetResetsProgressAndStartsPractice() {
        // Progress for chapter Q2_QV4 with exercise 2 makes the chapter offer 继续练习; after the
        // reset sets exercise to "0", it offers 开始练习 instead.
        JSONObject done = JSONObject.parseObject("{\"exercise\":2,\"wrong\":1,\"consolidate\":0}");
        d.server.accounts().getJSONObject(CoursesStart.USER).getJSONObject("user").getJSONObject("progress")
                .getJSONObject("qv").put("Q2_QV4", done);
        // The progress was written to the server's account, so the app sees it only after relaunch
        // reloads its data.
        d.relaunch();
        d.open("openUnit://question_set?no=Q2");
        assertTrue(d.screen(), d.screen().contains("activity: QuestionSetActivity") && d.screen().contains("教育教学知识历年真题"));
        CoursesStart.tapRow(d, "2024年真题精选");
        assertTrue(d.screen(), d.screen().contains("继续练习"));
        d.tap("btn_reset");
        // btn_reset clears the chapter's exercise count in the local data pool, read back here
        // through Pdu.dp.
        assertEquals("0", Pdu.dp.get("p.user.progress.qv.Q2_QV4.exercise"));
        d.tap("2024年真题精选");
        assertTrue(d.screen(), d.screen().contains("开始练习"));
        d.tap("开始练习");
        assertTrue(d.screen(), d.screen().contains("activity: DoExercisesActivity"));
    }

    // Question sets by subject; the most-viewed order keeps a set without a view count; the free-only
    // order keeps the free ones; an item opens its set.
    @Test
    public void questionSetListSortsAndOpens() {
        // An empty view_number on Q2 checks that the 最热 order still lists a set with no view count
        // instead of dropping it.
        d.server.obj("p.product.Q2").put("view_number", "");
        d.relaunch();
        d.open("openUnit://question_set_list");
        assertTrue(d.screen(), d.screen().contains("activity: QuestionSetListActivity") && d.screen().contains("全部"));
        assertTrue(d.screen(), CoursesStart.row(d, "综合素质章节练习") != null);
        d.tap("btn_order");
        d.tap("最热");
        assertTrue(d.screen(), CoursesStart.row(d, "教育教学知识历年真题") != null);
        d.tap("btn_order");
        d.tap("免费");
        // The 免费 order keeps only free sets, so 综合素质章节练习 must be absent from the list.
        assertTrue(d.screen(), CoursesStart.row(d, "综合素质章节练习") == null);
        CoursesStart.tapRow(d, "教育教学知识历年真题");
        assertTrue(d.screen(), d.screen().contains("activity: QuestionSetActivity"));
    }

    // My question sets lists the owned ones; an item opens its set.
    @Test
    public void myQuestionSetsListsOwned() {
        // Q1 is made one of the user's question sets, so the my-question-set page lists it.
        CoursesStart.own(d, "question_set", "Q1");
        d.open("openUnit://myquestion_set");
        assertTrue(d.screen(), d.screen().contains("我的题库"));
        CoursesStart.tapRow(d, "综合素质章节练习");
        assertTrue(d.screen(), d.screen().contains("activity: QuestionSetActivity") && d.screen().contains("综合素质章节练习"));
    }
}
