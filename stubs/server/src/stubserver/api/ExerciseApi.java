package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in server: exercises (api.md 2.15, 2.22-2.24): do_exercises/init (the exercise fetch, a TPConfig),
 * do_exercises/submit (scores the answers, keeps them and p.user.progress.*), do_exercises/examCover,
 * do_exercises/addCorrection, wrongs/qvList. Questions: seed server.questions; volumes: server.qv.
 */
public class ExerciseApi {

    public static void register(StubServer s) {
        s.on("do_exercises/init", ExerciseApi::fetch);
        s.on("do_exercises/submit", ExerciseApi::submit);
        s.on("do_exercises/examCover", ExerciseApi::examCover);
        s.on("do_exercises/addCorrection", ExerciseApi::addCorrection);
        s.on("wrongs/qvList", ExerciseApi::qvList);
    }

    /** What a fetch or submit is about: its questions and where answers and progress are kept. */
    static final class Target {
        String type, no, itemNo, mode, title, store;
        JSONObject volume; // server.qv entry for qv/exam/special
        JSONObject special;
        List<String> qids = new ArrayList<>();
    }

    static JSONObject child(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            parent.put(key, o);
        }
        return o;
    }

    static JSONObject answers(JSONObject a, String store) {
        return child(child(a, "answers"), store);
    }

    static JSONObject progress(JSONObject a) {
        return child(a.getJSONObject("user"), "progress");
    }

    static JSONObject volume(StubServer s, String no) {
        JSONObject v = s.obj("server.qv").getJSONObject(no);
        if (v == null) throw new ApiError("试卷不存在");
        return v;
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (Object o : a) out.add(String.valueOf(o));
        return out;
    }

    static Target target(Call call, JSONObject a, boolean fetching) {
        StubServer s = call.server;
        Target t = new Target();
        t.type = call.need("type", "缺少练习类型");
        t.no = call.str("no");
        t.itemNo = call.str("item_no");
        t.mode = call.str("mode");
        t.title = call.str("title");
        switch (t.type) {
            case "qv":
            case "exam": {
                t.volume = volume(s, call.need("no", "缺少试卷"));
                JSONObject source = CourseApi.findSource(CourseApi.sources(s, t.itemNo), t.no);
                if (fetching && !CourseApi.canUse(s, a, t.itemNo, source)) throw new ApiError("请先购买题库");
                t.qids = strings(t.volume.getJSONArray("questions"));
                t.store = t.type + "_" + t.itemNo + "_" + t.no;
                break;
            }
            case "point": {
                JSONObject point = CourseApi.point(s, call.need("no", "缺少考点"));
                if (point == null) throw new ApiError("考点不存在");
                JSONArray shared = a.getJSONObject("user").getJSONArray("share_point");
                if (fetching && point.getIntValue("share") == 1 && (shared == null || !shared.contains(t.no))) {
                    throw new ApiError("分享后解锁该考点");
                }
                t.qids = strings(s.obj("server.point_questions").getJSONArray(t.no));
                t.store = "point_" + t.no;
                break;
            }
            case "wrong": {
                call.need("no", "缺少练习");
                String from = "point".equals(t.mode) ? "point_" + t.no : "qv_" + t.itemNo + "_" + t.no;
                JSONObject kept = answers(a, from);
                for (String qid : kept.keySet()) {
                    JSONObject r = kept.getJSONObject(qid);
                    if (!r.getBooleanValue("right") && !("1".equals(call.str("consolidate")) && r.getBooleanValue("consolidated"))) t.qids.add(qid);
                }
                if (fetching && t.qids.isEmpty()) throw new ApiError("暂无错题");
                t.store = from;
                break;
            }
            case "favorite":
            case "note":
                t.qids.add(call.need("no", "缺少题目"));
                t.store = t.type + "_" + t.no;
                break;
            case "special": {
                t.special = s.obj("p.special_exam").getJSONObject(call.need("no", "缺少考试"));
                if (t.special == null) throw new ApiError("考试不存在");
                long now = StubServer.now(), start = t.special.getLongValue("start_time"), end = t.special.getLongValue("submit_time");
                if (fetching && !"3".equals(t.mode)) {
                    if (now < start) throw new ApiError("考试尚未开始");
                    if (end != 0 && now > end) throw new ApiError("考试已结束");
                    JSONObject done = progress(a).getJSONObject("special") == null ? null : progress(a).getJSONObject("special").getJSONObject(t.no);
                    if (done != null && done.getIntValue("status") == 1) throw new ApiError("您已参加过本次考试");
                }
                t.volume = volume(s, t.special.getString("qv_no"));
                t.qids = strings(t.volume.getJSONArray("questions"));
                t.store = "special_" + t.no;
                break;
            }
            default:
                throw new ApiError("不支持的练习类型");
        }
        if (t.title.isEmpty()) t.title = t.volume != null ? t.volume.getString("name") : "练习";
        return t;
    }

    static boolean timed(Target t) {
        return "exam".equals(t.type) || "special".equals(t.type);
    }

    static JSONObject menu(String type, boolean unfold, JSONObject params) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("unflod", unfold);
        m.put("params", params == null ? new JSONObject(true) : params);
        return m;
    }

    /** The exercise fetch: a TPConfig in rt.d.data. */
    static Object fetch(Call call) {
        JSONObject a = call.requireAccount();
        Target t = target(call, a, true);
        boolean analysis = "3".equals(t.mode);
        JSONObject kept = answers(a, t.store);
        if (analysis && kept.isEmpty()) throw new ApiError("请先完成练习");
        if (timed(t) && "0".equals(t.mode)) kept.clear();
        boolean showKept = analysis || "2".equals(t.mode);
        JSONObject favs = new JSONObject();
        JSONArray favList = a.getJSONArray("question_favorite");
        if (favList != null) for (Object f : favList) favs.put(((JSONObject) f).getString("qid"), true);

        JSONArray questions = new JSONArray();
        for (String qid : t.qids) {
            JSONObject q = call.server.obj("server.questions").getJSONObject(qid);
            if (q == null) continue;
            questions.add(question(call.server, q, showKept ? kept.getJSONObject(qid) : null, favs.containsKey(qid)));
        }
        if (questions.isEmpty()) throw new ApiError("暂无题目");
        JSONObject group = new JSONObject(true);
        group.put("cover", null);
        group.put("questions", questions);
        JSONArray groups = new JSONArray();
        groups.add(group);

        JSONObject config = new JSONObject(true);
        config.put("action", timed(t) && !analysis ? "next" : "analyze");
        config.put("commit", analysis ? 0 : 1);
        JSONArray menus = new JSONArray();
        menus.add(menu("sheet", true, null));
        menus.add(menu("collect", true, null));
        JSONObject exam = progress(a).getJSONObject("exam");
        long answerTime = 0;
        if ("2".equals(t.mode) && exam != null && exam.getJSONObject(t.itemNo + "_" + t.no) != null) {
            answerTime = exam.getJSONObject(t.itemNo + "_" + t.no).getLongValue("answer_time");
        }
        if (timed(t) && !analysis) {
            long limit = Long.parseLong(t.special != null ? t.special.getString("exercise_time") : t.volume.getString("test_time")) * 60;
            if (t.special != null && t.special.getLongValue("submit_time") != 0) {
                limit = Math.min(limit, t.special.getLongValue("submit_time") - StubServer.now());
            }
            JSONObject timer = new JSONObject(true);
            timer.put("type", "down");
            timer.put("time", "0");
            timer.put("submit_time", answerTime * 1000);
            timer.put("surplus_time", Math.max(0, limit - answerTime) * 1000);
            timer.put("pause", false);
            menus.add(menu("timer", true, timer));
        }
        menus.add(menu("font", false, null));
        menus.add(menu("theme", false, null));
        menus.add(menu("share", false, null));
        config.put("menus", menus);
        config.put("questionGroups", groups);
        if (timed(t) && !analysis) {
            JSONObject cover = new JSONObject(true);
            cover.put("title", t.title);
            cover.put("mem", "共" + questions.size() + "题，满分" + t.volume.getString("score") + "分");
            cover.put("des", t.volume.getString("explanation"));
            config.put("cover", cover);
        } else {
            config.put("cover", null);
        }
        JSONObject body = new JSONObject(true);
        body.put("title", t.title);
        body.put("info", "");
        body.put("statistics", "");
        body.put("analyze", "");
        body.put("note", true);
        body.put("locationQuestion", null);
        config.put("body", body);
        JSONObject submit = new JSONObject(true);
        submit.put("type", analysis ? "analysis" : t.type);
        submit.put("id", t.no);
        submit.put("no", t.no);
        submit.put("item_no", t.itemNo);
        submit.put("mode", "wrong".equals(t.type) ? call.str("mode") : t.mode);
        submit.put("answer", new JSONArray());
        submit.put("score", "0");
        submit.put("answer_time", String.valueOf(answerTime));
        submit.put("status", 0);
        submit.put("consolidate", call.str("consolidate"));
        submit.put("favorite", new JSONObject(true));
        config.put("submit", submit);
        JSONObject recommend = new JSONObject(true);
        double full = t.volume == null ? 0 : Double.parseDouble(t.volume.getString("score") == null ? "0" : t.volume.getString("score"));
        recommend.put("pass_score", t.volume != null && t.volume.get("pass_score") != null ? t.volume.getDoubleValue("pass_score") : full * 0.6);
        JSONArray products = new JSONArray();
        JSONObject product = call.server.obj("p.product").getJSONObject(t.itemNo);
        if (product != null) products.add(product);
        recommend.put("products", products);
        config.put("recommend", recommend);
        return StubServer.data(config);
    }

    /** A TQuestion as sent: with the answer (analysis mode shows it), statistics, and kept answers when asked. */
    static JSONObject question(StubServer s, JSONObject q, JSONObject kept, boolean collected) {
        JSONObject out = new JSONObject(true);
        out.put("id", q.getString("id"));
        out.put("title", q.getString("title"));
        out.put("type", q.getString("type"));
        out.put("typeName", q.getString("typeName"));
        out.put("video", q.getString("video") == null ? "" : q.getString("video"));
        out.put("audio", q.getString("audio") == null ? "" : q.getString("audio"));
        out.put("material", q.getJSONArray("material") == null ? new JSONArray() : q.getJSONArray("material"));
        List<String> chosen = kept == null ? new ArrayList<>() : strings(kept.getJSONArray("answer"));
        JSONArray options = new JSONArray();
        for (Object o : q.getJSONArray("options")) {
            JSONObject opt = StubServer.copy((JSONObject) o);
            opt.put("check", chosen.contains(opt.getString("mark")));
            options.add(opt);
        }
        out.put("options", options);
        out.put("answer", q.getJSONArray("answer"));
        out.put("user_answer", chosen);
        out.put("score", q.getFloatValue("score"));
        out.put("collect", collected);
        JSONObject analyze = new JSONObject(true);
        analyze.put("text", q.getString("analyze_text"));
        analyze.put("audio", "");
        analyze.put("video", "");
        JSONArray knowledges = new JSONArray();
        if (q.getString("knowledge") != null) knowledges.add(JSONObject.parseObject("{\"value\":\"" + q.getString("knowledge") + "\"}"));
        analyze.put("knowledges", knowledges);
        analyze.put("firstIdentity", firstIdentity(s));
        out.put("analyze", analyze);
        JSONObject st = s.obj("server.qstats").getJSONObject(q.getString("id"));
        int right = st == null ? 0 : st.getIntValue("right"), error = st == null ? 0 : st.getIntValue("error");
        JSONObject statistics = new JSONObject(true);
        statistics.put("right", String.valueOf(right));
        statistics.put("error", String.valueOf(error));
        statistics.put("rate", right + error == 0 ? "0%" : Math.round(100.0 * right / (right + error)) + "%");
        out.put("statistics", statistics);
        return out;
    }

    static JSONObject firstIdentity(StubServer s) {
        for (Object o : s.obj("p.product").values()) {
            if ("identity".equals(((JSONObject) o).getString("type"))) return (JSONObject) o;
        }
        return null;
    }

    /** The answers of a submit by question id; accepts [{id|qid, answer}] / {qid: answer} / questions with checked options. */
    static Map<String, List<String>> given(JSONObject body) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        Object answer = body.get("answer");
        if (answer instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) answer).entrySet()) out.put(e.getKey(), values(e.getValue()));
        } else if (answer instanceof JSONArray) {
            for (Object o : (JSONArray) answer) {
                if (!(o instanceof JSONObject)) continue;
                JSONObject item = (JSONObject) o;
                String id = item.getString("qid") != null ? item.getString("qid") : item.getString("id");
                if (id != null) out.put(id, values(item.containsKey("answer") ? item.get("answer") : item.get("options")));
            }
        }
        JSONArray questions = body.getJSONArray("questions");
        if (questions != null) {
            for (Object o : questions) {
                JSONObject q = (JSONObject) o;
                if (q.getString("id") != null && !out.containsKey(q.getString("id"))) {
                    List<String> v = values(q.containsKey("user_answer") ? q.get("user_answer") : q.get("options"));
                    if (!v.isEmpty()) out.put(q.getString("id"), v);
                }
            }
        }
        return out;
    }

    /** Marks or texts from an array of strings, a comma-joined string, or options with check = true. */
    static List<String> values(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) {
                if (o instanceof JSONObject) {
                    JSONObject opt = (JSONObject) o;
                    if (opt.getBooleanValue("check")) out.add(opt.getString("mark"));
                } else if (o != null && !o.toString().trim().isEmpty()) {
                    out.add(o.toString().trim());
                }
            }
        } else if (v != null) {
            for (String part : v.toString().split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    /** Single and multiple: the same set of marks; fill-in: each blank's text equal (case and spaces ignored). */
    public static boolean right(JSONObject q, List<String> answer) {
        List<String> correct = strings(q.getJSONArray("answer"));
        if ("fillIn".equals(q.getString("type"))) {
            if (answer.size() != correct.size()) return false;
            for (int i = 0; i < correct.size(); i++) {
                if (!correct.get(i).replace(" ", "").equalsIgnoreCase(answer.get(i).replace(" ", ""))) return false;
            }
            return true;
        }
        return new TreeSet<>(correct).equals(new TreeSet<>(answer));
    }

    /** Scores the answers, keeps them, and updates p.user.progress.* (sent in dp). */
    static Object submit(Call call) {
        JSONObject a = call.requireAccount();
        if ("analysis".equals(call.str("type"))) return null;
        Target t = target(call, a, false);
        JSONObject kept = answers(a, t.store);
        Map<String, List<String>> given = given(call.body);
        double score = 0, full = 0;
        int right = 0, wrong = 0;
        Map<String, int[]> byKnowledge = new LinkedHashMap<>();
        for (String qid : t.qids) {
            JSONObject q = call.server.obj("server.questions").getJSONObject(qid);
            if (q == null) continue;
            full += q.getDoubleValue("score");
            List<String> answer = given.get(qid);
            if (answer == null || answer.isEmpty()) continue;
            boolean ok = right(q, answer);
            JSONObject stat = child(call.server.obj("server.qstats"), qid);
            stat.put(ok ? "right" : "error", stat.getIntValue(ok ? "right" : "error") + 1);
            JSONObject r = kept.getJSONObject(qid);
            if ("wrong".equals(t.type)) {
                if (r != null && ok) r.put("consolidated", true);
            } else {
                r = new JSONObject(true);
                r.put("answer", answer);
                r.put("right", ok);
                kept.put(qid, r);
            }
            if (ok) {
                right++;
                score += q.getDoubleValue("score");
            } else {
                wrong++;
            }
            int[] k = byKnowledge.computeIfAbsent(q.getString("knowledge") == null ? "其他" : q.getString("knowledge"), x -> new int[2]);
            k[0] += ok ? 1 : 0;
            k[1]++;
        }
        JSONObject progress = progress(a);
        int status = call.num("status", 0);
        long answerTime = call.num("answer_time", 0);
        int keptWrong = 0, consolidated = 0;
        for (String qid : kept.keySet()) {
            if (!kept.getJSONObject(qid).getBooleanValue("right")) keptWrong++;
            if (kept.getJSONObject(qid).getBooleanValue("consolidated")) consolidated++;
        }
        JSONObject counts = new JSONObject(true);
        counts.put("exercise", kept.size());
        counts.put("wrong", keptWrong);
        counts.put("consolidate", consolidated);
        String scoreText = score == Math.floor(score) ? String.valueOf((long) score) : String.valueOf(score);
        switch (t.type) {
            case "qv":
                child(progress, "qv").put(t.itemNo + "_" + t.no, counts);
                break;
            case "point":
                child(progress, "point").put(t.no, counts);
                break;
            case "wrong":
                if ("point".equals(t.mode)) child(progress, "point").put(t.no, counts);
                else child(progress, "qv").put(t.itemNo + "_" + t.no, counts);
                break;
            case "exam": {
                JSONObject e = new JSONObject(true);
                e.put("answer_time", String.valueOf(answerTime));
                e.put("answer_number", String.valueOf(kept.size()));
                e.put("score", scoreText);
                e.put("status", status == 1 ? "1" : "0");
                child(progress, "exam").put(t.itemNo + "_" + t.no, e);
                break;
            }
            case "special": {
                JSONObject e = new JSONObject(true);
                e.put("id", t.no);
                e.put("status", status == 1 ? 1 : 2);
                e.put("score", scoreText);
                e.put("answer_number", kept.size());
                e.put("answer_time", (int) answerTime);
                e.put("ranking", String.valueOf(ranking(call.server, t.no, score)));
                child(progress, "special").put(t.no, e);
                break;
            }
            default:
                break;
        }
        JSONArray knowledges = new JSONArray();
        for (Map.Entry<String, int[]> e : byKnowledge.entrySet()) {
            JSONObject k = new JSONObject(true);
            k.put("name", e.getKey());
            k.put("right", e.getValue()[0]);
            k.put("total", e.getValue()[1]);
            k.put("rate", Math.round(100.0 * e.getValue()[0] / e.getValue()[1]));
            knowledges.add(k);
        }
        JSONObject d = new JSONObject(true);
        d.put("score", scoreText);
        d.put("total_score", full == Math.floor(full) ? String.valueOf((long) full) : String.valueOf(full));
        d.put("right", right);
        d.put("wrong", wrong);
        d.put("total", t.qids.size());
        d.put("rate", right + wrong == 0 ? 0 : Math.round(100.0 * right / (right + wrong)));
        d.put("knowledges", knowledges);
        call.dp("p.user.progress", progress);
        return StubServer.data(d);
    }

    /** 1 + the number of other accounts with a higher score in the special exam. */
    static int ranking(StubServer s, String id, double score) {
        int rank = 1;
        for (Object o : s.accounts().values()) {
            JSONObject special = progress((JSONObject) o).getJSONObject("special");
            JSONObject e = special == null ? null : special.getJSONObject(id);
            if (e != null && e.getDoubleValue("score") > score) rank++;
        }
        return rank;
    }

    static Object examCover(Call call) {
        call.requireAccount();
        JSONObject v = volume(call.server, call.need("no", "缺少试卷"));
        JSONObject d = new JSONObject(true);
        d.put("name", v.getString("name"));
        d.put("score", v.getString("score"));
        d.put("test_time", v.getString("test_time"));
        d.put("explanation", v.getString("explanation"));
        d.put("question_number", String.valueOf(v.getJSONArray("questions").size()));
        return StubServer.data(d);
    }

    static Object addCorrection(Call call) {
        JSONObject a = call.requireAccount();
        JSONObject c = new JSONObject(true);
        c.put("id", call.server.nextId("correction"));
        c.put("uid", a.getString("id"));
        c.put("qid", call.need("qid", "缺少题目"));
        c.put("type", call.need("type", "请选择错误类型"));
        c.put("content", call.str("content"));
        c.put("addtime", StubServer.nowText());
        call.server.arr("server.corrections").add(c);
        return null;
    }

    /** Body {key: ["<item_no>_<qv no>", ...]}: the volumes with wrong answers, for the wrong-question book. */
    static Object qvList(Call call) {
        JSONObject a = call.requireAccount();
        JSONArray keys = call.body.getJSONArray("key");
        JSONArray out = new JSONArray();
        JSONObject qv = progress(a).getJSONObject("qv");
        if (keys != null) {
            for (Object k : keys) {
                String key = String.valueOf(k);
                for (String no : call.server.obj("server.qv").keySet()) {
                    if (!key.endsWith("_" + no)) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("no", no);
                    item.put("name", call.server.obj("server.qv").getJSONObject(no).getString("name"));
                    item.put("product_id", key.substring(0, key.length() - no.length() - 1));
                    JSONObject counts = qv == null ? null : qv.getJSONObject(key);
                    item.put("wrong", counts == null ? 0 : counts.getIntValue("wrong"));
                    item.put("consolidate", counts == null ? 0 : counts.getIntValue("consolidate"));
                    out.add(item);
                }
            }
        }
        return StubServer.data(out);
    }
}
