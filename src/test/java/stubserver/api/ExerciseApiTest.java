package stubserver.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.StubServer;

/** The rules the exercise jobs rest on: scoring each question type, the progress kept, the exam window. */
public class ExerciseApiTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        call("portal/login", "{\"mobile\":\"13800138000\",\"password\":\"123456\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject call(String path, String body) {
        return JSON.parseObject(server.answer(path, "exercise-test", body));
    }

    private static String submit(String type, String no, String itemNo, String answers) {
        return "{\"submit\":{\"type\":\"" + type + "\",\"no\":\"" + no + "\",\"item_no\":\"" + itemNo
                + "\",\"mode\":\"qv\",\"status\":1,\"answer_time\":\"40\"},\"answers\":[" + answers + "]}";
    }

    // QV2 holds 103 (fill-in 1994, 2 points), 104 (single B, 2) and 105 (multiple A,B,C, 3).
    @Test
    public void scoresEachQuestionTypeAndKeepsTheProgress() {
        JSONObject r = call("do_exercises/submit", submit("qv", "QV2", "Q1",
                "{\"qid\":\"103\",\"answer\":[\" 1994 \"]},{\"qid\":\"104\",\"answer\":[\"A\"]},{\"qid\":\"105\",\"answer\":[\"C\",\"A\",\"B\"]}"));
        JSONObject d = r.getJSONObject("rt").getJSONObject("d").getJSONObject("data");
        assertEquals("5", d.getString("score"));
        assertEquals(2, d.getIntValue("right"));
        JSONObject qv = r.getJSONObject("dp").getJSONObject("p.user.progress.qv.Q1_QV2");
        assertEquals(3, qv.getIntValue("exercise"));
        assertEquals(1, qv.getIntValue("wrong"));
        assertEquals(0, qv.getIntValue("consolidate"));

        // a multiple choice with one right option missing scores nothing
        d = call("do_exercises/submit", submit("qv", "QV2", "Q1", "{\"qid\":\"105\",\"answer\":[\"A\",\"B\"]}"))
                .getJSONObject("rt").getJSONObject("d").getJSONObject("data");
        assertEquals("0", d.getString("score"));

        // the wrong question is then practised again from the wrong-question book and consolidated
        JSONObject wrong = call("do_exercises/toExercise", "{\"type\":\"wrong\",\"mode\":\"qv\",\"no\":\"QV2\",\"item_no\":\"Q1\",\"consolidate\":\"0\"}");
        assertEquals(2, wrong.getJSONObject("rt").getJSONObject("d").getJSONObject("data").getJSONArray("questionGroups")
                .getJSONObject(0).getJSONArray("questions").size());
        r = call("do_exercises/submit", submit("wrong", "QV2", "Q1", "{\"qid\":\"104\",\"answer\":[\"B\"]}"));
        assertEquals(1, r.getJSONObject("dp").getJSONObject("p.user.progress.qv.Q1_QV2").getIntValue("consolidate"));
    }

    @Test
    public void specialExamOnlyInsideItsWindow() {
        // exam 2 opens in 2030
        JSONObject r = call("do_exercises/toExercise", "{\"type\":\"special\",\"no\":\"QV6\",\"item_no\":\"2\",\"mode\":\"1\"}");
        assertEquals(0, r.getJSONObject("rt").getIntValue("s"));
        assertEquals("考试尚未开始", r.getJSONObject("rt").getString("m"));
        // exam 1 is open: a count-down timer of its 60 minutes
        r = call("do_exercises/toExercise", "{\"type\":\"special\",\"no\":\"QV5\",\"item_no\":\"1\",\"mode\":\"1\"}");
        JSONObject timer = r.getJSONObject("rt").getJSONObject("d").getJSONObject("data").getJSONArray("menus").getJSONObject(1);
        assertEquals("down", timer.getJSONObject("params").getString("type"));
        assertEquals(3600_000L, timer.getJSONObject("params").getLongValue("surplus_time"));
        assertFalse(timer.getJSONObject("params").getBooleanValue("pause"));
    }

    @Test
    public void unknownPaperAndMissingCorrectionTypeAreErrors() {
        assertEquals("试卷不存在", call("do_exercises/examCover", "{\"no\":\"QV1\"}").getJSONObject("rt").getString("m"));
        assertEquals("请选择纠错类型", call("do_exercises/addCorrection", "{\"qid\":\"101\",\"type\":\"\"}").getJSONObject("rt").getString("m"));
        assertTrue(call("do_exercises/addCorrection", "{\"qid\":\"101\",\"type\":\"2\",\"content\":\"x\"}").getJSONObject("rt").getIntValue("s") == 1);
    }
}
