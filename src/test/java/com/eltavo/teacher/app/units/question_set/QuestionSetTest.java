package com.eltavo.teacher.app.units.question_set;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    // Job 23: my question sets lists the owned ones.
    @Test
    public void myQuestionSetsListsOwned() {
        CoursesStart.own(d, "question_set", "Q1");
        d.open("openUnit://myquestion_set");
        assertTrue(d.screen(), d.screen().contains("综合素质章节练习"));
        d.tap("综合素质章节练习");
        assertTrue(d.screen(), d.screen().contains("activity: QuestionSetActivity"));
    }
}
