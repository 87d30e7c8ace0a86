package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.Call;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server: study history and progress. Keeps per account, for each course or question set, the
 * lesson or practice the user did last there and when, as the courses and exercises areas record it: a lesson
 * opened (study/baseInfo) or listened to (the watch-time queue, submit_look_time), a practice handed in
 * (do_exercises/submit, type qv).
 * history/init (SERVER construct of the history unit) answers them as this week's and earlier items;
 * progress/init (of the progress unit) answers the last practice.
 */
public class HistoryApi {

    public static void register(StubServer s) {
        s.on("history/init", HistoryApi::history);
        s.on("progress/init", HistoryApi::progress);
    }

    /** history: product no -> {source: lesson or question-set no, type, time (seconds)}. */
    static void record(JSONObject account, String productNo, String sourceNo, String type) {
        if (productNo == null || productNo.isEmpty()) return;
        JSONObject r = new JSONObject(true);
        r.put("source", sourceNo);
        r.put("type", type);
        r.put("time", StubServer.now());
        CourseApi.child(account, "history").put(productNo, r);
    }

    /** The account's records as items (HistoryBean.Item), the latest first, each with its time. */
    static List<Object[]> items(Call call) {
        JSONObject history = CourseApi.child(call.requireAccount(), "history");
        List<Object[]> out = new ArrayList<>();
        for (String no : history.keySet()) {
            JSONObject r = history.getJSONObject(no);
            JSONObject item = item(call, no, r);
            if (item != null) out.add(new Object[]{r.getLongValue("time"), item});
        }
        out.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        return out;
    }

    static JSONObject item(Call call, String no, JSONObject r) {
        JSONObject product = call.server.obj("p.product").getJSONObject(no);
        JSONObject found = CourseApi.findSource(CourseApi.sources(call.server, no), r.getString("source"));
        if (product == null || found == null) return null;
        JSONObject source = new JSONObject(true);
        source.put("no", found.getString("no"));
        source.put("name", found.getString("name"));
        source.put("type", r.getString("type"));
        source.put("item_no", no);
        if ("practice".equals(r.getString("type"))) {
            source.put("question_number", String.valueOf(ExerciseApi.setQuestions(call.server, found.getString("no")).size()));
        } else {
            int seconds = CourseApi.child(call.requireAccount(), "study_log").getIntValue(found.getString("no"));
            source.put("time", "时长:" + found.getString("time"));
            source.put("progress", String.format("已学:%02d:%02d", seconds / 60, seconds % 60));
        }
        JSONObject item = new JSONObject(true);
        item.put("item_no", product.getString("item_no"));
        item.put("no", no);
        item.put("name", product.getString("name"));
        item.put("type", product.getString("type"));
        item.put("source", source);
        return item;
    }

    /** {week: [items since this Monday], other: [earlier items]}. */
    static Object history(Call call) {
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        JSONArray week = new JSONArray();
        JSONArray other = new JSONArray();
        for (Object[] i : items(call)) ((Long) i[0] >= monday ? week : other).add(i[1]);
        JSONObject d = new JSONObject(true);
        d.put("week", week);
        d.put("other", other);
        return StubServer.data(d);
    }

    /** The last practice as an item; no data before any. */
    static Object progress(Call call) {
        for (Object[] i : items(call)) {
            JSONObject item = (JSONObject) i[1];
            if ("practice".equals(item.getJSONObject("source").getString("type"))) return StubServer.data(item);
        }
        return StubServer.data(null);
    }
}
