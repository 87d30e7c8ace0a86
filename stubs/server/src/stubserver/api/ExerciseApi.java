package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in server: exercises and exams. do_exercises/toExercise builds the
 * TPConfig of a practice, exam, special exam, wrong-question or point practice from the stored
 * questions (server.questions, server.qv, server.point_questions); do_exercises/submit scores the answers and
 * keeps each question's record per account, from which p.user.progress.* is computed. Also the exam
 * cover, error reports, progress reset, subject switch, share-to-unlock and the wrong-question list.
 */
public class ExerciseApi {

    public static void register(StubServer s) {
        s.on("do_exercises/toExercise", ExerciseApi::toExercise);
        s.on("do_exercises/submit", ExerciseApi::submit);
        s.on("do_exercises/examCover", ExerciseApi::examCover);
        s.on("do_exercises/addCorrection", ExerciseApi::addCorrection);
        s.on("do_exercises/resetSchedule", ExerciseApi::resetSchedule);
        s.on("point/submit", ExerciseApi::pointSubmit);
        s.on("share/point_unlock", ExerciseApi::pointUnlock);
        s.on("wrongs/qvList", ExerciseApi::qvList);
        s.onQueue("exercise_answer", ExerciseApi::saveAnswers);
    }

    // ---------------------------------------------------------------- data

    static JSONObject question(StubServer s, String qid) {
        return s.obj("server.questions").getJSONObject(qid);
    }

    /** The question ids of a question set or exam paper (server.qv.<no>.questions). */
    static List<String> setQuestions(StubServer s, String no) {
        List<String> ids = new ArrayList<>();
        JSONObject qv = s.obj("server.qv").getJSONObject(no);
        if (qv == null) throw new ApiError("题集不存在");
        for (Object q : qv.getJSONArray("questions")) ids.add(q.toString());
        return ids;
    }

    /** The point with the key in any subject's tree of p.point, or null. */
    static JSONObject point(StubServer s, String key) {
        for (Object tree : s.obj("p.point").values()) {
            JSONObject found = find((JSONArray) tree, key);
            if (found != null) return found;
        }
        return null;
    }

    static JSONObject find(JSONArray points, String key) {
        if (points == null) return null;
        for (Object o : points) {
            JSONObject p = (JSONObject) o;
            if (key.equals(p.getString("key"))) return p;
            JSONObject c = find(p.getJSONArray("child"), key);
            if (c != null) return c;
        }
        return null;
    }

    /** The questions of a point and the points below it (server.point_questions.<key>). */
    static List<String> pointQuestions(StubServer s, String pointKey) {
        JSONArray list = s.obj("server.point_questions").getJSONArray(pointKey);
        if (list == null || point(s, pointKey) == null) throw new ApiError("考点不存在");
        return list.toJavaList(String.class);
    }

    /** The innermost points (no points below them) that hold the question. */
    static List<String> leafPoints(StubServer s, String qid) {
        List<String> keys = new ArrayList<>();
        for (java.util.Map.Entry<String, Object> e : s.obj("server.point_questions").entrySet()) {
            JSONObject p = point(s, e.getKey());
            JSONArray child = p == null ? null : p.getJSONArray("child");
            if (p != null && (child == null || child.isEmpty()) && ((JSONArray) e.getValue()).contains(qid)) keys.add(e.getKey());
        }
        return keys;
    }

    /** The account's record of each question: {done, wrong, consolidate, answer}. */
    static JSONObject records(JSONObject account) {
        JSONObject r = account.getJSONObject("exercise_records");
        if (r == null) {
            r = new JSONObject(true);
            account.put("exercise_records", r);
        }
        return r;
    }

    /** Saved answers per exercise (for "continue"): key -> {answers: {qid: [..]}, answer_time}. */
    static JSONObject saved(JSONObject account) {
        JSONObject r = account.getJSONObject("exercise_saved");
        if (r == null) {
            r = new JSONObject(true);
            account.put("exercise_saved", r);
        }
        return r;
    }

    static JSONObject progress(JSONObject account, String kind) {
        JSONObject user = account.getJSONObject("user");
        JSONObject progress = user.getJSONObject("progress");
        if (progress == null) {
            progress = new JSONObject(true);
            user.put("progress", progress);
        }
        JSONObject p = progress.getJSONObject(kind);
        if (p == null) {
            p = new JSONObject(true);
            progress.put(kind, p);
        }
        return p;
    }

    /** {exercise, wrong, consolidate} over the questions, from the account's records. */
    static JSONObject counts(JSONObject account, List<String> qids) {
        JSONObject records = records(account);
        int exercise = 0, wrong = 0, consolidate = 0;
        for (String qid : qids) {
            JSONObject r = records.getJSONObject(qid);
            if (r == null) continue;
            if (r.getBooleanValue("done")) exercise++;
            if (r.getBooleanValue("wrong")) wrong++;
            if (r.getBooleanValue("wrong") && r.getBooleanValue("consolidate")) consolidate++;
        }
        JSONObject c = new JSONObject(true);
        c.put("exercise", exercise);
        c.put("wrong", wrong);
        c.put("consolidate", consolidate);
        return c;
    }

    static void putQvProgress(Call call, JSONObject account, String itemNo, String no) {
        String key = itemNo + "_" + no;
        JSONObject c = counts(account, setQuestions(call.server, no));
        progress(account, "qv").put(key, c);
        call.dp("p.user.progress.qv." + key, c);
    }

    /** Kept for innermost points only: the app adds the points below into each point's numbers. */
    static void putPointProgress(Call call, JSONObject account, String pointKey) {
        JSONObject c = counts(account, pointQuestions(call.server, pointKey));
        progress(account, "point").put(pointKey, c);
        call.dp("p.user.progress.point." + pointKey, c);
    }

    // ---------------------------------------------------------------- scoring

    /** Whether the answer (marks, or the text of each blank for fill-in) is right. */
    static boolean isRight(JSONObject q, JSONArray answer) {
        JSONArray right = q.getJSONArray("answer");
        if (answer == null || answer.isEmpty() || right == null) return false;
        if ("fillIn".equals(q.getString("type"))) {
            if (answer.size() != right.size()) return false;
            for (int i = 0; i < right.size(); i++) {
                if (!right.getString(i).trim().equals(String.valueOf(answer.get(i)).trim())) return false;
            }
            return true;
        }
        Set<String> given = new LinkedHashSet<>();
        for (Object a : answer) given.add(String.valueOf(a));
        Set<String> wanted = new LinkedHashSet<>();
        for (Object a : right) wanted.add(String.valueOf(a));
        return given.equals(wanted);
    }

    static boolean answered(JSONObject q, JSONArray answer) {
        if (answer == null) return false;
        for (Object a : answer) if (a != null && !String.valueOf(a).trim().isEmpty()) return true;
        return false;
    }

    // ---------------------------------------------------------------- toExercise

    /** Body {type, no, item_no?, mode?, title, consolidate?}; rt.d.data = a TPConfig. */
    static Object toExercise(Call call) {
        JSONObject a = call.requireAccount();
        StubServer s = call.server;
        String type = call.need("type", "缺少练习类型");
        String no = call.need("no", "缺少练习编号");
        String itemNo = call.str("item_no");
        String mode = call.str("mode");
        String title = call.str("title");

        JSONObject cfg = new JSONObject(true);
        JSONArray groups = new JSONArray();
        JSONObject cover = null;
        JSONObject timer = timerParams("up", 0, 0, true);
        String savedKey = type + ":" + itemNo + "_" + no;
        JSONObject submit = new JSONObject(true);
        submit.put("type", type);
        submit.put("id", "");
        submit.put("no", no);
        submit.put("item_no", itemNo);
        submit.put("mode", call.str("mode"));
        submit.put("answer", new JSONArray());
        submit.put("score", "0");
        submit.put("answer_time", "0");
        submit.put("status", 0);
        submit.put("consolidate", call.str("consolidate"));
        String action = "next";
        boolean analysis = false;

        switch (type) {
            case "qv":
                groups.add(group(null, setQuestions(s, no)));
                break;
            case "point":
                groups.add(group(null, pointQuestions(s, no)));
                action = "analyze";
                break;
            case "favorite":
            case "note":
                if (question(s, no) == null) throw new ApiError("题目不存在");
                groups.add(group(null, List.of(no)));
                action = "analyze";
                break;
            case "wrong": {
                List<String> pool = "point".equals(call.str("mode")) ? pointQuestions(s, no) : setQuestions(s, no);
                boolean consolidated = "1".equals(call.str("consolidate"));
                List<String> ids = new ArrayList<>();
                for (String qid : pool) {
                    JSONObject r = records(a).getJSONObject(qid);
                    if (r != null && r.getBooleanValue("wrong") && r.getBooleanValue("consolidate") == consolidated) ids.add(qid);
                }
                if (ids.isEmpty()) throw new ApiError("暂无错题");
                groups.add(group(null, ids));
                action = "analyze";
                break;
            }
            case "exam":
            case "special": {
                JSONObject exam = s.obj("server.qv").getJSONObject(no);
                if (exam == null || !exam.containsKey("test_time")) throw new ApiError("试卷不存在");
                long seconds = (long) (exam.getDoubleValue("test_time") * 60);
                if ("special".equals(type)) {
                    JSONObject special = s.obj("p.special_exam").getJSONObject(itemNo);
                    if (special == null) throw new ApiError("考试不存在");
                    long now = StubServer.now();
                    long start = special.getLongValue("start_time");
                    long end = special.getLongValue("submit_time");
                    seconds = (long) (special.getDoubleValue("exercise_time") * 60);
                    if (!"3".equals(mode)) {
                        if (start > now) throw new ApiError("考试尚未开始");
                        if (end != 0 && end <= now) throw new ApiError("考试已结束");
                        if (end != 0) seconds = Math.min(seconds, end - now);
                    }
                    submit.put("id", itemNo);
                }
                // one group per question type, each with its cover
                String[][] parts = {{"single", "一、单项选择题"}, {"multiple", "二、多项选择题"}, {"fillIn", "三、填空题"}};
                List<String> all = setQuestions(s, no);
                for (String[] part : parts) {
                    List<String> ids = new ArrayList<>();
                    double partScore = 0;
                    for (String qid : all) {
                        if (part[0].equals(question(s, qid).getString("type"))) {
                            ids.add(qid);
                            partScore += question(s, qid).getDoubleValue("score");
                        }
                    }
                    if (ids.isEmpty()) continue;
                    JSONObject groupCover = new JSONObject(true);
                    groupCover.put("title", part[1]);
                    groupCover.put("intro", "共" + ids.size() + "题，共" + number(partScore) + "分");
                    groups.add(group(groupCover, ids));
                }
                JSONObject recommend = new JSONObject(true);
                recommend.put("pass_score", exam.getDoubleValue("pass_score"));
                JSONArray products = new JSONArray();
                JSONArray nos = exam.getJSONArray("recommend");
                if (nos != null) {
                    for (Object p : nos) {
                        JSONObject product = s.obj("p.product").getJSONObject(p.toString());
                        if (product != null) products.add(product);
                    }
                }
                recommend.put("products", products);
                cfg.put("recommend", recommend);
                if ("0".equals(mode)) saved(a).remove(savedKey);
                long used = "2".equals(mode) && saved(a).getJSONObject(savedKey) != null
                        ? saved(a).getJSONObject(savedKey).getLongValue("answer_time") : 0;
                timer = timerParams("down", 0, used * 1000, false);
                timer.put("surplus_time", Math.max(0, seconds - used) * 1000);
                if ("3".equals(mode)) {
                    analysis = true;
                } else if (!"2".equals(mode)) {
                    cover = new JSONObject(true);
                    cover.put("title", exam.getString("name"));
                    cover.put("des", exam.getString("explanation"));
                    cover.put("mem", "考试开始后开始计时，时间到时自动交卷，请在规定时间内完成答题。");
                }
                break;
            }
            default:
                throw new ApiError("不支持的练习类型");
        }

        // the questions as the app shows them: the user's own earlier answers for "continue" and
        // for the analysis of a finished exam
        JSONObject answers = null;
        if (("2".equals(mode) || analysis) && saved(a).getJSONObject(savedKey) != null) {
            answers = saved(a).getJSONObject(savedKey).getJSONObject("answers");
        }
        for (Object g : groups) {
            JSONArray list = new JSONArray();
            for (Object qid : ((JSONObject) g).getJSONArray("questions")) {
                list.add(tQuestion(s, a, qid.toString(), answers == null ? null : answers.getJSONArray(qid.toString()), analysis));
            }
            ((JSONObject) g).put("questions", list);
        }

        cfg.put("action", action);
        cfg.put("commit", analysis ? 0 : 1);
        cfg.put("menus", menus(analysis ? null : timer, type));
        cfg.put("questionGroups", groups);
        cfg.put("cover", cover);
        JSONObject body = new JSONObject(true);
        body.put("title", title);
        body.put("info", true);
        body.put("statistics", true);
        body.put("analyze", true);
        body.put("note", true);
        cfg.put("body", body);
        if (analysis) {
            submit.put("type", "analysis");
            JSONObject last = progress(a, "exam").getJSONObject(itemNo + "_" + no);
            if (last != null) {
                submit.put("score", last.getString("score"));
                submit.put("answer_time", last.getString("answer_time"));
            }
        }
        cfg.put("submit", submit);
        if (!cfg.containsKey("recommend")) cfg.put("recommend", null);
        return StubServer.data(cfg);
    }

    static String number(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static JSONObject group(JSONObject cover, List<String> ids) {
        JSONObject g = new JSONObject(true);
        g.put("cover", cover);
        g.put("questions", new JSONArray(new ArrayList<>(ids)));
        return g;
    }

    static JSONObject timerParams(String type, long time, long submitTime, boolean pause) {
        JSONObject p = new JSONObject(true);
        p.put("type", type);
        p.put("time", time);
        p.put("submit_time", submitTime);
        p.put("surplus_time", 0);
        p.put("pause", pause);
        return p;
    }

    /** Answer card first (the app takes menus[0] as the card), then timer (none in an analysis), collect, draft; share, font, theme under "more". */
    static JSONArray menus(JSONObject timer, String type) {
        JSONArray menus = new JSONArray();
        menus.add(menu("sheet", true, new JSONObject()));
        if (timer != null) menus.add(menu("timer", true, timer));
        menus.add(menu("collect", true, new JSONObject()));
        menus.add(menu("deaft", true, new JSONObject()));
        menus.add(menu("share", false, new JSONObject()));
        menus.add(menu("font", false, new JSONObject()));
        menus.add(menu("theme", false, new JSONObject()));
        return menus;
    }

    static JSONObject menu(String type, boolean unflod, JSONObject params) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("unflod", unflod);
        m.put("params", params);
        return m;
    }

    /** A stored question as the app's TQuestion, with its analysis, knowledge point and statistics. */
    static JSONObject tQuestion(StubServer s, JSONObject account, String qid, JSONArray answer, boolean locked) {
        JSONObject q = question(s, qid);
        if (q == null) throw new ApiError("题目不存在");
        JSONObject t = new JSONObject(true);
        t.put("id", qid);
        t.put("type", q.getString("type"));
        t.put("typeName", q.getString("typeName"));
        t.put("title", q.getString("title"));
        t.put("video", q.getString("video"));
        t.put("audio", q.getString("audio"));
        t.put("score", q.getFloatValue("score"));
        t.put("answer", q.getJSONArray("answer"));
        JSONArray options = new JSONArray();
        JSONArray stored = q.getJSONArray("options");
        if ("fillIn".equals(q.getString("type"))) {
            // one blank per right answer
            JSONArray right = q.getJSONArray("answer");
            for (int i = 0; i < right.size(); i++) {
                JSONObject o = new JSONObject(true);
                o.put("mark", String.valueOf(i + 1));
                String given = answer != null && answer.size() > i ? answer.getString(i) : "";
                o.put("content", given == null ? "" : given);
                o.put("check", given != null && !given.isEmpty());
                options.add(o);
            }
        } else if (stored != null) {
            for (Object so : stored) {
                JSONObject o = new JSONObject(true);
                o.put("mark", ((JSONObject) so).getString("mark"));
                o.put("content", ((JSONObject) so).getString("content"));
                o.put("check", answer != null && answer.contains(o.getString("mark")));
                options.add(o);
            }
        }
        t.put("options", options);
        t.put("material", q.getJSONArray("material"));

        JSONObject analyze = new JSONObject(true);
        analyze.put("text", q.getString("analyze_text") == null ? "" : q.getString("analyze_text"));
        analyze.put("audio", q.getString("analyze_audio"));
        analyze.put("video", q.getString("analyze_video"));
        JSONArray knowledges = new JSONArray();
        for (String key : leafPoints(s, qid)) {
            JSONObject point = point(s, key);
            JSONObject k = new JSONObject(true);
            k.put("key", point.getString("key"));
            k.put("value", point.getString("name"));
            knowledges.add(k);
        }
        analyze.put("knowledges", knowledges);
        analyze.put("pay", q.getIntValue("pay"));
        if (q.getIntValue("pay") == 1) {
            // the analysis is for members: the first identity product opens it
            for (Object p : s.obj("p.product").values()) {
                if ("identity".equals(((JSONObject) p).getString("type"))) {
                    analyze.put("firstIdentity", p);
                    break;
                }
            }
        }
        t.put("analyze", analyze);

        // statistics over every account's records of this question
        int done = 0, right = 0;
        for (Object acc : s.accounts().values()) {
            JSONObject r = records((JSONObject) acc).getJSONObject(qid);
            if (r == null || !r.getBooleanValue("done")) continue;
            done++;
            if (!r.getBooleanValue("last_wrong")) right++;
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("right", String.join("，", q.getJSONArray("answer").toJavaList(String.class)));
        JSONObject mine = records(account).getJSONObject(qid);
        statistics.put("error", mine != null && mine.getBooleanValue("last_wrong")
                ? String.join("，", mine.getJSONArray("answer").toJavaList(String.class)) : "");
        statistics.put("rate", done == 0 ? "" : (right * 100 / done) + "%");
        t.put("statistics", statistics);
        t.put("change", !locked);
        t.put("enable", !locked);
        t.put("collect", false);
        t.put("page", 2); // the page of other users' notes that comes after the batch getQuestionsNotes
        t.put("notes", new JSONArray());
        return t;
    }

    // ---------------------------------------------------------------- submit

    /** Body {submit: {type, id, no, item_no, mode, consolidate, status, answer_time}, answers: [{qid, answer}]}. */
    static Object submit(Call call) {
        JSONObject a = call.requireAccount();
        StubServer s = call.server;
        JSONObject submit = call.body.getJSONObject("submit");
        JSONArray answers = call.body.getJSONArray("answers");
        if (submit == null || answers == null) throw new ApiError("缺少答案");
        String type = submit.getString("type");
        String no = submit.getString("no");
        String itemNo = submit.getString("item_no") == null ? "" : submit.getString("item_no");
        boolean finished = submit.getIntValue("status") == 1;
        String answerTime = submit.getString("answer_time") == null ? "0" : submit.getString("answer_time");
        if ("analysis".equals(type)) return StubServer.data(new JSONObject(true));

        double score = 0;
        int right = 0, number = 0;
        Set<String> points = new LinkedHashSet<>(), changed = new LinkedHashSet<>();
        JSONObject savedAnswers = new JSONObject(true);
        for (Object o : answers) {
            JSONObject item = (JSONObject) o;
            String qid = item.getString("qid");
            JSONObject q = question(s, qid);
            if (q == null) continue;
            JSONArray answer = item.getJSONArray("answer");
            savedAnswers.put(qid, answer);
            if (!answered(q, answer)) continue;
            number++;
            boolean ok = isRight(q, answer);
            if (ok) {
                right++;
                score += q.getDoubleValue("score");
            }
            JSONObject r = records(a).getJSONObject(qid);
            if (r == null) {
                r = new JSONObject(true);
                records(a).put(qid, r);
            }
            r.put("done", true);
            r.put("last_wrong", !ok);
            r.put("answer", answer);
            if (!ok) r.put("wrong", true);
            if ("wrong".equals(type)) r.put("consolidate", ok);
            else if (!ok) r.put("consolidate", false);
            points.addAll(leafPoints(s, qid));
            changed.add(qid);
        }

        JSONObject save = new JSONObject(true);
        save.put("answers", savedAnswers);
        save.put("answer_time", answerTime);
        saved(a).put(type + ":" + itemNo + "_" + no, save);

        for (String p : points) putPointProgress(call, a, p);
        if ("qv".equals(type) || ("wrong".equals(type) && "qv".equals(submit.getString("mode")))) {
            putQvProgress(call, a, itemNo, no);
        }
        if ("qv".equals(type)) HistoryApi.record(a, itemNo, no, "practice");
        for (String key : new ArrayList<>(progress(a, "qv").keySet())) { // every set record holding a changed question
            String setNo = key.substring(key.indexOf('_') + 1);
            if (setQuestions(s, setNo).stream().anyMatch(changed::contains)) putQvProgress(call, a, key.substring(0, key.indexOf('_')), setNo);
        }
        String scoreText = number(score);
        if ("exam".equals(type) || "special".equals(type)) {
            JSONObject e = new JSONObject(true);
            e.put("answer_time", answerTime);
            e.put("answer_number", number);
            e.put("score", scoreText);
            // a special exam finished under its pass score keeps its exam record open: the make-up (补考)
            boolean passed = !"special".equals(type) || score >= s.obj("server.qv").getJSONObject(no).getDoubleValue("pass_score");
            e.put("status", finished && passed ? "1" : "0");
            progress(a, "exam").put(itemNo + "_" + no, e);
            call.dp("p.user.progress.exam." + itemNo + "_" + no, e);
        }
        if ("special".equals(type)) {
            JSONObject sp = new JSONObject(true);
            sp.put("status", finished ? 1 : 2);
            sp.put("score", scoreText);
            sp.put("id", itemNo);
            sp.put("answer_number", number);
            sp.put("answer_time", (int) Double.parseDouble(answerTime));
            progress(a, "special").put(itemNo, sp);
            sp.put("ranking", finished ? String.valueOf(ranking(s, itemNo, score)) : "0");
            call.dp("p.user.progress.special." + itemNo, sp);
        }
        JSONObject d = new JSONObject(true);
        d.put("score", scoreText);
        d.put("right", right);
        d.put("answer_number", number);
        d.put("total", answers.size());
        return StubServer.data(d);
    }

    /** 1 + the number of accounts with a higher finished score in the special exam. */
    static int ranking(StubServer s, String id, double score) {
        int rank = 1;
        for (Object acc : s.accounts().values()) {
            JSONObject sp = progress((JSONObject) acc, "special").getJSONObject(id);
            if (sp != null && sp.getIntValue("status") == 1 && sp.getDoubleValue("score") > score) rank++;
        }
        return rank;
    }

    /** Queued answers (autosave): kept for "continue", not scored. */
    static void saveAnswers(Call call, JSONObject item) {
        JSONObject a = call.account();
        JSONObject submit = item.getJSONObject("submit");
        JSONArray answers = item.getJSONArray("answers");
        if (a == null || submit == null || answers == null) return;
        JSONObject savedAnswers = new JSONObject(true);
        for (Object o : answers) savedAnswers.put(((JSONObject) o).getString("qid"), ((JSONObject) o).getJSONArray("answer"));
        JSONObject save = new JSONObject(true);
        save.put("answers", savedAnswers);
        save.put("answer_time", submit.getString("answer_time"));
        String itemNo = submit.getString("item_no") == null ? "" : submit.getString("item_no");
        saved(a).put(submit.getString("type") + ":" + itemNo + "_" + submit.getString("no"), save);
    }

    // ---------------------------------------------------------------- other calls

    static Object examCover(Call call) {
        StubServer s = call.server;
        String no = call.need("no", "缺少试卷");
        JSONObject exam = s.obj("server.qv").getJSONObject(no);
        if (exam == null || !exam.containsKey("test_time")) throw new ApiError("试卷不存在");
        List<String> ids = setQuestions(s, no);
        double score = 0;
        for (String qid : ids) score += question(s, qid).getDoubleValue("score");
        JSONObject d = new JSONObject(true);
        d.put("name", exam.getString("name"));
        d.put("score", number(score));
        d.put("test_time", exam.getString("test_time"));
        d.put("explanation", exam.getString("explanation"));
        d.put("question_number", String.valueOf(ids.size()));
        return StubServer.data(d);
    }

    static Object addCorrection(Call call) {
        JSONObject a = call.requireAccount();
        String qid = call.need("qid", "缺少题目");
        if (question(call.server, qid) == null) throw new ApiError("题目不存在");
        String type = call.need("type", "请选择纠错类型");
        JSONObject c = new JSONObject(true);
        c.put("id", call.server.nextId("correction"));
        c.put("uid", a.getString("id"));
        c.put("qid", qid);
        c.put("type", type);
        c.put("content", call.str("content"));
        c.put("addtime", StubServer.nowText());
        call.server.arr("server.corrections").add(c);
        return null;
    }

    /** Body {type: qv|point, no, item_no?}: forgets the account's records of those questions. */
    static Object resetSchedule(Call call) {
        JSONObject a = call.requireAccount();
        String type = call.need("type", "缺少类型");
        String no = call.need("no", "缺少编号");
        List<String> ids = "point".equals(type) ? pointQuestions(call.server, no) : setQuestions(call.server, no);
        Set<String> points = new LinkedHashSet<>();
        for (String qid : ids) {
            records(a).remove(qid);
            points.addAll(leafPoints(call.server, qid));
        }
        for (String p : points) putPointProgress(call, a, p);
        if ("qv".equals(type)) {
            putQvProgress(call, a, call.str("item_no"), no);
            saved(a).remove("qv:" + call.str("item_no") + "_" + no);
        }
        return null;
    }

    static Object pointSubmit(Call call) {
        JSONObject a = call.requireAccount();
        String key = call.need("subject_key", "请选择科目");
        if (call.server.obj("p.subject").getJSONObject(key) == null) throw new ApiError("科目不存在");
        a.getJSONObject("user").getJSONObject("profile").put("subject", key);
        call.dp("p.user.profile.subject", key);
        return null;
    }

    static Object pointUnlock(Call call) {
        JSONObject a = call.requireAccount();
        String no = call.need("no", "缺少考点");
        if (point(call.server, no) == null) throw new ApiError("考点不存在");
        JSONObject user = a.getJSONObject("user");
        JSONArray shared = user.getJSONArray("share_point");
        if (shared == null) {
            shared = new JSONArray();
            user.put("share_point", shared);
        }
        if (!shared.contains(no)) shared.add(no);
        call.dp("p.user.share_point", shared);
        return null;
    }

    /** Body {key: ["<item_no>_<no>", ...]}: the question sets as {no, name, product_id}. */
    static Object qvList(Call call) {
        call.requireAccount();
        StubServer s = call.server;
        JSONArray keys = call.body.getJSONArray("key");
        JSONArray out = new JSONArray();
        if (keys != null) {
            for (Object k : keys) {
                String key = k.toString();
                int cut = key.indexOf('_');
                if (cut < 0) continue;
                String itemNo = key.substring(0, cut);
                String no = key.substring(cut + 1);
                JSONObject qv = s.obj("server.qv").getJSONObject(no);
                if (qv == null) continue;
                JSONObject bean = new JSONObject(true);
                bean.put("no", no);
                bean.put("name", qv.getString("name"));
                bean.put("product_id", itemNo);
                out.add(bean);
            }
        }
        return StubServer.data(out);
    }
}
