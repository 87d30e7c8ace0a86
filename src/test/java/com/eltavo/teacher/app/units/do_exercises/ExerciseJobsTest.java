package com.eltavo.teacher.app.units.do_exercises;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.do_exercises.model.TQuestion;
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity;
import com.eltavo.teacher.app.units.do_exercises.page.cover.ExamCoverActivity;
import com.eltavo.teacher.app.units.do_exercises.page.cover.ExerciseCoverActivity;
import com.eltavo.teacher.app.units.do_exercises.page.other.VideoActivity;
import com.eltavo.teacher.app.units.do_exercises.page.statistics.ExamStatisticsActivity;
import com.eltavo.teacher.app.units.do_exercises.page.statistics.ExerciseStatisticsActivity;
import com.eltavo.teacher.app.units.point.page.PointActivity;
import com.eltavo.teacher.app.units.portal.PortalTest;
import com.eltavo.teacher.app.units.special_exam.page.SpecialCoverActivity;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Exercise jobs (32-42) from the app's start: consent, login as the seeded user (13800138000 / 123456), then
 * the command that reaches the page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    private Device device;

    @Before
    public void start() {
        device = PortalTest.toLogin();
        PortalTest.login(device, "13800138000", "123456");
        device.waitFor(1500);
        if (device.find("btn_close") != null) device.tap("btn_close"); // the start's pop-up ad
    }

    @After
    public void close() {
        device.close();
    }

    private String screen() {
        return device.screen();
    }

    private void see(String... texts) {
        String s = screen();
        for (String t : texts) assertTrue(t + " not on\n" + s, s.contains(t));
    }

    /** Swipes the question pager to a page, as a user's swipe would. */
    private void page(int n) {
        ((ViewPager2) device.find("viewPager")).setCurrentItem(n, false);
        device.settle();
    }

    /** Taps the n-th icon of the exercise menu bar (0 answer card, 1 timer, 2 favourite, 3 draft). */
    private void menu(int n) {
        ((ViewGroup) device.find("recycler_menu")).getChildAt(n).performClick();
        device.settle();
    }

    /** The list row that shows this text. */
    private View row(String text) {
        View v = device.find(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<TQuestion> questions() {
        return ((DoExercisesActivity) device.top()).doExerciseAdapter.getQuestions();
    }

    private JSONObject account() {
        return device.server.obj("server.accounts.1");
    }

    /** The question set's exam paper up to its first question. */
    private void toExam() {
        device.open("openUnit://question_set?no=Q1");
        device.scrollTo(device.top().getWindow().getDecorView(), "综合素质全真模拟卷");
        device.tap("综合素质全真模拟卷");
        assertEquals(ExamCoverActivity.class, device.top().getClass());
        assertNull(device.find("查看解析")); // no answers before the exam is taken
        device.tap("开始答题");
        device.tap("btn_confirm");
        page(1);
    }

    /** Knowledge-point practice of 职业理念, its first question answered wrong so its analysis shows. */
    private void toPointAnalysis() {
        device.open("openUnit://point");
        device.tap("职业理念");
        device.tap("开始练习");
        device.tap("为人师表");
    }

    // A chapter of a question set opens from its list; single and multiple choices are
    // answered, the answer card hands them in, the statistics show 2 of 3 and the server keeps the progress.
    @Test
    public void practiceAnsweredAndSubmitted() {
        device.open("openUnit://question_set?no=Q1");
        device.tap("第一章 职业理念");
        device.tap("开始练习");
        see("1/3", "教师职业道德的核心是（ ）。");
        device.tap("关爱学生"); // a single choice moves on by itself
        device.tap("面向全体学生");
        device.tap("促进学生全面发展");
        device.tap("培养创新精神");
        device.tap("下一题");
        device.tap("《论语》"); // the last single choice opens the answer card
        device.tap("交卷");
        device.tap("确认");
        assertEquals(ExerciseStatisticsActivity.class, device.top().getClass());
        see("/3", "66");
        assertEquals("2", text(device.top().getWindow().getDecorView(), R.id.tv_right_number));
        JSONObject progress = account().getJSONObject("user").getJSONObject("progress").getJSONObject("qv").getJSONObject("Q1_QV1");
        assertEquals(3, progress.getIntValue("exercise"));
        assertEquals(1, progress.getIntValue("wrong"));
    }

    // The favourite set from the menu bar is kept by the server and shown when the practice opens again.
    @Test
    public void favouriteKept() {
        device.open("openUnit://point");
        device.tap("职业理念");
        device.tap("开始练习");
        menu(2);
        assertEquals("101", account().getJSONArray("question_favorite").getJSONObject(0).getString("qid"));
        device.back();
        device.tap("职业理念");
        device.tap("开始练习");
        assertTrue(questions().get(0).getCollect());
    }

    // The exam's cover tells the paper and the rules, then opens the timed exam at its first part.
    @Test
    public void exerciseCoverOpensTheExam() {
        device.open("openUnit://question_set?no=Q1");
        device.scrollTo(device.top().getWindow().getDecorView(), "综合素质全真模拟卷");
        device.tap("综合素质全真模拟卷");
        device.tap("开始答题");
        assertEquals(ExerciseCoverActivity.class, device.top().getClass());
        see("试卷说明", "本试卷共4题，满分9分，考试时间30分钟。", "考试须知");
        device.tap("btn_confirm");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        see("00:29:5", "一、单项选择题", "共2题，共4分");
    }

    // The progress kept: an exam left half done shows its progress on the cover and continues
    // with the answers given so far, without the cover. The left exam's timer stops.
    @Test
    public void examCoverContinuesWhereLeft() {
        toExam();
        device.tap("关爱学生");
        View timer = device.find("tv_timer");
        device.back(); // leaving hands in the answers so far, unfinished
        assertNull(ReflectionHelpers.getField(timer, "timer"));
        assertEquals(ExamCoverActivity.class, device.top().getClass());
        see("试卷总分：", "9分", "共30分钟", "答题进度：", "1/4", "继续答题");
        device.tap("继续答题");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        assertTrue(questions().get(0).getOptions().get(1).getCheck());
    }

    // A finished exam offers a restart and its review, which keeps the user's answers and shows the
    // analysis, with no timer.
    @Test
    public void finishedExamReviewed() {
        toExam();
        device.tap("关爱学生");
        menu(0);
        see("一、单项选择题", "三、填空题"); // the answer card's group titles
        device.tap("交卷");
        device.tap("确认");
        device.back();
        see("上次得分：", "2分", "重新开始");
        device.tap("查看解析");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        see("答案解析", "《教育法》是教育的基本法。"); // it opens after the last question answered
        assertFalse(screen(), screen().contains("00:"));
        assertTrue(questions().get(0).getOptions().get(1).getCheck());
    }

    // The scoring: a right single (2), a wrong single, a multiple with one mark missing (wrong) and a
    // right fill-in (2) score 4 of 9 on the server; the statistics show it, the radar of knowledge points and,
    // below the pass score, the recommended course.
    @Test
    public void examScoredByTheServer() {
        toExam();
        device.tap("关爱学生");
        device.tap("《教师法》");
        page(4);
        device.tap("遗传");
        device.tap("环境");
        device.tap("学校教育");
        device.tap("下一题");
        page(6);
        device.type("edit", "九");
        device.tap("查看答题卡");
        device.tap("交卷");
        device.tap("确认");
        assertEquals(ExamStatisticsActivity.class, device.top().getClass());
        see("总分 9", "推荐课程", "综合素质精讲课", "二、多项选择题");
        assertEquals("4", text(device.top().getWindow().getDecorView(), R.id.tv_user_score));
        RadarChart chart = (RadarChart) device.find("chart");
        assertEquals("教育观", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("教育法", chart.getXAxis().getValueFormatter().getFormattedValue(1));
        assertEquals("4", account().getJSONObject("user").getJSONObject("progress").getJSONObject("exam")
                .getJSONObject("Q1_QV3").getString("score"));
    }

    // A wrong answer shows the analysis and its knowledge point; an error report reaches the server;
    // the paid analysis of the next question shows only the membership link, which opens the purchase.
    @Test
    public void analysisErrorReportAndPaidAnalysis() {
        toPointAnalysis();
        see("答案解析", "关爱学生是师德的灵魂。", "教育观");
        device.tap("纠错");
        device.tap("答案有误");
        device.type("et_content", "答案应为B");
        device.tap("提交");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        JSONObject report = device.server.arr("server.corrections").getJSONObject(0);
        assertEquals("101", report.getString("qid"));
        assertEquals("答案应为B", report.getString("content"));
        device.tap("下一题");
        device.tap("面向全体学生");
        device.tap("查看解析");
        see("本题解析仅限会员查看，", "开通会员");
        assertNull(device.find("素质教育面向全体、全面发展，重视创新精神与实践能力。"));
        device.tap("开通会员");
        assertEquals("user_transaction", ((BaseActivity) device.top()).baseUnit.unitKey);
        see("VIP会员");
    }

    // Another learner's note is liked, their 12 notes (the seed's) page through by scrolling without repeats
    // until an empty page, and the user's own note is added and shown first.
    @Test
    public void noteLikedAndAdded() {
        toPointAnalysis();
        assertNull(device.find("笔记11"));
        assertNotNull(device.scrollTo(device.top().getWindow().getDecorView(), "笔记12"));
        assertEquals(12, questions().get(0).getNotes().size());
        assertNull(device.scrollTo(device.top().getWindow().getDecorView(), "笔记13"));
        assertEquals(4, questions().get(0).getPage()); // pages 2 and 3 (empty) asked for, and no more
        assertEquals(12, questions().get(0).getNotes().size());
        see("学员小李", "关爱学生是师德的灵魂，考前再看一遍。");
        device.tap(row("关爱学生是师德的灵魂，考前再看一遍。").findViewById(R.id.linear_praise));
        assertEquals(1, device.server.arr("server.notes").getJSONObject(0).getIntValue("praise"));
        device.tap("btn_add");
        device.type("edit", "师德之魂：关爱学生");
        device.tap("发表");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        see("我发表于", "师德之魂：关爱学生");
        JSONObject mine = device.server.arr("server.notes").getJSONObject(12);
        assertEquals("1", mine.getString("uid"));
        assertEquals("101", mine.getString("qid"));
    }

    // The video analysis plays in the player page and back returns to the question.
    @Test
    public void analysisVideoPlays() throws Exception {
        toPointAnalysis();
        device.tap("点击播放");
        assertEquals(VideoActivity.class, device.top().getClass());
        see("视频解析", "❚❚");
        HttpURLConnection served = (HttpURLConnection) new URL(device.top().getIntent().getStringExtra("url")).openConnection();
        served.setRequestMethod("HEAD");
        assertEquals(200, served.getResponseCode());
        device.back();
        assertEquals(DoExercisesActivity.class, device.top().getClass());
    }

    // A knowledge point is practised; the list shows the questions done, and a reset clears them.
    @Test
    public void pointPracticedAndReset() {
        device.open("openUnit://point");
        see("职业理念", "已练：0/2");
        device.tap("职业理念");
        device.tap("开始练习");
        device.tap("关爱学生");
        device.tap("面向全体学生");
        device.tap("查看解析");
        device.tap("查看答题卡");
        device.tap("交卷");
        device.tap("确认");
        see("继续练习");
        device.back();
        assertEquals(PointActivity.class, device.top().getClass());
        see("已练：2/2");
        device.tap("职业理念");
        device.tap("重新练习");
        see("已练：0/2");
    }

    // Another subject is chosen; the server keeps it and the list shows that subject's points.
    @Test
    public void subjectSwitched() {
        device.open("openUnit://point");
        device.tap("切换科目");
        device.tap("教育教学知识与能力");
        see("教育学", "心理学");
        assertEquals("s_edu", account().getJSONObject("user").getJSONObject("profile").getString("subject"));
    }

    // A point that must be shared first asks for a share and starts nothing while the share fails.
    @Test
    public void sharedPointStaysLocked() {
        device.open("openUnit://point");
        device.tap("教育法律法规");
        see("分享到", "微信好友");
        device.tap("微信好友"); // the share stand-in does not share
        assertEquals(PointActivity.class, device.top().getClass());
        assertFalse(screen(), screen().contains("开始练习"));
        assertTrue(account().getJSONObject("user").getJSONArray("share_point").isEmpty());
    }

    /** The first chapter's first question answered wrong, then left. */
    private void toChapterWrong() {
        device.open("openUnit://question_set?no=Q1");
        device.tap("第一章 职业理念");
        device.tap("开始练习");
        device.tap("爱岗敬业");
        device.back();
    }

    // By point: a chapter's wrong answer lands in the wrong-question book under its point; practising it
    // right again moves it from "to consolidate" to "consolidated", under its point and under its question set.
    @Test
    public void wrongAnswerConsolidated() {
        toChapterWrong();
        device.open("openUnit://wrongs");
        see("考点错题", "试卷错题");
        assertEquals("1", text(row("职业理念"), R.id.tv_wait_consolidate));
        row("职业理念").findViewById(R.id.linear_wait_consolidate).performClick();
        device.settle();
        see("错题巩固 职业理念", "1/1");
        device.tap("关爱学生");
        device.back();
        assertEquals("1", text(row("职业理念"), R.id.tv_consolidate));
        assertEquals("0", text(row("职业理念"), R.id.tv_wait_consolidate));
        device.tap("试卷错题");
        assertEquals("0", text(row("第一章 职业理念"), R.id.tv_wait_consolidate));
    }

    // By question set: the chapter's wrong answer is listed under its question set (wrongs/qvList) and
    // practised again from there.
    @Test
    public void wrongAnswerOfAQuestionSetConsolidated() {
        toChapterWrong();
        device.open("openUnit://wrongs");
        device.tap("试卷错题");
        assertEquals("1", text(row("第一章 职业理念"), R.id.tv_wait_consolidate));
        row("第一章 职业理念").findViewById(R.id.linear_wait_consolidate).performClick();
        device.settle();
        see("错题巩固 第一章 职业理念", "1/1");
        device.tap("关爱学生");
        device.back();
        assertEquals("1", text(row("第一章 职业理念"), R.id.tv_consolidate));
        assertEquals("0", text(row("第一章 职业理念"), R.id.tv_wait_consolidate));
    }

    // A special exam before its window does not start. Reminders are kept per exam: cancelling one
    // leaves the other's.
    @Test
    public void specialExamOutsideItsWindowDoesNotStart() {
        device.server.obj("p.special_exam.1").put("start_time", System.currentTimeMillis() / 1000 + 3600);
        new ApiHelper(device.app()).post("startup/init", null, r -> { }, null); // the app takes the changed exam from the startup tree
        device.waitFor(500);
        device.open("openUnit://special_exam?type=group&id=1");
        device.tap("全真模考（一）");
        device.tap("开考提醒");
        device.back();
        device.tap("全真模考（二）");
        device.tap("开考提醒");
        device.tap("取消提醒");
        see("开考提醒");
        device.back();
        device.tap("全真模考（一）");
        see("取消提醒");
        device.back();
        device.tap("全真模考（二）");
        see("未开始");
        device.tap("开始考试");
        assertEquals(SpecialCoverActivity.class, device.top().getClass());
        assertTrue(device.newToasts().contains("考试尚未开始"));
    }

    // The timer's forced submit: a special exam whose window closes in 3 seconds counts down, locks
    // the answers and hands them in from the only button; the server keeps it as finished. Under the pass score
    // its cover offers the make-up (补考), which starts it afresh; at the pass score it shows the analysis.
    @Test
    public void examSubmitsItselfWhenTimeRunsOut() {
        device.server.obj("p.special_exam.1").put("submit_time", System.currentTimeMillis() / 1000 + 3);
        device.open("openUnit://special_exam?type=group&id=1");
        device.tap("全真模考（一）");
        device.tap("开始考试");
        device.tap("btn_confirm");
        assertEquals(DoExercisesActivity.class, device.top().getClass());
        device.waitFor(4000);
        see("考试时间已结束，请提交答案。");
        assertNull(device.find("取消"));
        device.tap("提交答案");
        assertEquals(ExamStatisticsActivity.class, device.top().getClass());
        assertEquals(1, account().getJSONObject("user").getJSONObject("progress").getJSONObject("special")
                .getJSONObject("1").getIntValue("status"));
        device.back();
        see("得分：0", "补考");
        device.server.obj("p.special_exam.1").put("submit_time", 0); // its window opens again
        device.open("openUnit://special_exam?type=group&id=1");
        device.tap("全真模考（一）");
        device.tap("补考");
        device.tap("btn_confirm");
        page(1);
        device.tap("关爱学生");
        device.tap("《教育法》");
        page(6);
        device.type("edit", "1994");
        device.tap("查看答题卡");
        device.tap("交卷");
        device.tap("确认");
        device.back();
        see("得分：6", "查看解析");
    }
}
