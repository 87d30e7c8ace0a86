package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * Stand-in server: courses and study: course/sourceList, study/baseInfo and
 * the watch-time submit queue, subjectgroup/submit, news/listData.
 */
public class CourseApi {

    public static void register(StubServer s) {
        s.on("course/sourceList", CourseApi::sourceList);
        s.on("study/baseInfo", CourseApi::baseInfo);
        s.on("subjectgroup/submit", CourseApi::subjectgroupSubmit);
        s.on("news/listData", CourseApi::newsList);
        s.onQueue("submit_look_time", CourseApi::lookTime);
    }

    static JSONObject user(JSONObject a) {
        return a.getJSONObject("user");
    }

    static JSONObject child(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            parent.put(key, o);
        }
        return o;
    }

    /** The sources (chapters) of a product: server.sources.<no>, else the product's own source list. */
    static JSONArray sources(StubServer s, String no) {
        JSONArray list = s.obj("server.sources").getJSONArray(no);
        if (list == null) {
            JSONObject p = s.obj("p.product").getJSONObject(no);
            list = p == null ? null : p.getJSONArray("source");
        }
        return list == null ? new JSONArray() : list;
    }

    /** A source item by no within a product's sources (headers' children included), or null. */
    static JSONObject findSource(JSONArray list, String no) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (no.equals(item.getString("no"))) return item;
            JSONArray child = item.getJSONArray("child");
            if (child != null) {
                JSONObject found = findSource(child, no);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Owned directly, free, or covered by an owned membership (identity_source). */
    public static boolean owns(StubServer s, JSONObject a, String productNo) {
        JSONObject p = s.obj("p.product").getJSONObject(productNo);
        if (p == null) return false;
        if ("free".equals(p.getString("usability"))) return true;
        if (a == null) return false;
        if (StoreApi.owned(a, p.getString("type"), productNo)) return true;
        JSONObject goods = user(a).getJSONObject("virtual_goods");
        JSONArray ids = goods == null ? null : goods.getJSONArray("identity");
        if (ids != null) {
            for (Object o : ids) {
                JSONObject idp = s.obj("p.product").getJSONObject(((JSONObject) o).getString("key"));
                JSONArray covers = idp == null ? null : idp.getJSONArray("identity_source");
                if (covers != null && covers.contains(productNo)) return true;
            }
        }
        return false;
    }

    /** May the account use the source item of the product (owned, or the item is a free trial)? */
    public static boolean canUse(StubServer s, JSONObject a, String productNo, JSONObject source) {
        return owns(s, a, productNo) || source != null && source.getIntValue("is_free") == 1;
    }

    static Object sourceList(Call call) {
        JSONObject a = call.account();
        String no = call.need("no", "缺少课程");
        if (call.server.obj("p.product").getJSONObject(no) == null) throw new ApiError("课程不存在");
        JSONArray list = StubServer.copy(sources(call.server, no));
        JSONObject log = a == null ? new JSONObject() : child(a, "study_log");
        progress(list, log, a == null ? new JSONObject() : ExerciseApi.progress(a, "qv"), no);
        return StubServer.data(list);
    }

    /** Lessons get the user's watch time, practices the user's record (p.user.progress.qv.<product no>_<source no>). */
    static void progress(JSONArray list, JSONObject log, JSONObject qv, String productNo) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (log.containsKey(item.getString("no"))) item.put("progress", log.getString(item.getString("no")));
            JSONObject record = qv.getJSONObject(productNo + "_" + item.getString("no"));
            if ("practice".equals(item.getString("type")) && record != null) {
                item.put("done", record.getIntValue("exercise"));
                item.put("wrong", record.getIntValue("wrong"));
                item.put("consolidate", record.getIntValue("consolidate"));
            }
            JSONArray child = item.getJSONArray("child");
            if (child != null) progress(child, log, qv, productNo);
        }
    }

    /** A lesson's player data; locked lessons of products not owned answer an error. */
    static Object baseInfo(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少课时");
        JSONObject lesson = call.server.obj("server.study").getJSONObject(id);
        if (lesson == null) throw new ApiError("课时不存在");
        String productNo = null;
        JSONObject source = null;
        for (String no : call.server.obj("server.sources").keySet()) {
            JSONObject found = findSource(sources(call.server, no), id);
            if (found != null && (productNo == null || canUse(call.server, a, no, found))) {
                productNo = no;
                source = found;
            }
        }
        if (productNo != null && !canUse(call.server, a, productNo, source)) throw new ApiError("请先购买课程");
        if (productNo != null) HistoryApi.record(a, productNo, id, source.getString("type"));
        JSONObject base = new JSONObject(true);
        base.put("id", id);
        base.put("name", lesson.getString("name"));
        base.put("img", lesson.getString("img"));
        base.put("url", lesson.getString("url"));
        base.put("sd_url", lesson.getString("sd_url"));
        base.put("download", lesson.getIntValue("download"));
        base.put("process", child(a, "study_log").getIntValue(id));
        JSONObject intro = new JSONObject(true);
        intro.put("name", "简介");
        intro.put("mode", "html");
        intro.put("url", "");
        JSONObject html = new JSONObject(true);
        html.put("head", "");
        html.put("body_content", "<p>" + lesson.getString("name") + "</p>");
        intro.put("html", html);
        JSONArray label = new JSONArray();
        if ("live".equals(lesson.getString("type"))) {
            // The live page's chat tab: a Tencent IM group (the IM stand-in in stubs/), which the app joins as this user.
            JSONObject room = new JSONObject(true);
            room.put("chatroom", "room_" + id);
            room.put("user", JSONObject.parseObject("{\"account\":\"" + user(a).getJSONObject("profile").getString("uniquecode") + "\",\"sig\":\"\"}"));
            room.put("admin", JSONObject.parseObject("{\"account\":\"admin\",\"sig\":\"\"}"));
            JSONObject chat = new JSONObject(true);
            chat.put("type", "chatroom");
            chat.put("name", "聊天室");
            chat.put("data", room);
            label.add(chat);
        }
        label.add(intro);
        JSONObject d = new JSONObject(true);
        d.put("base", base);
        d.put("label", label);
        return StubServer.data(d);
    }

    /** Queue item {action: submit_look_time, datas: {<lesson id>: {type, times, item_no}}}: where the user got to. */
    static void lookTime(Call call, JSONObject item) {
        JSONObject a = call.account();
        JSONObject datas = item.getJSONObject("datas");
        if (a == null || datas == null) return;
        JSONObject log = child(a, "study_log");
        for (String id : datas.keySet()) {
            JSONObject d = datas.getJSONObject(id);
            if (d == null) continue;
            log.put(id, d.getIntValue("times"));
            HistoryApi.record(a, d.getString("item_no"), id, d.getString("type"));
        }
    }

    static JSONObject subjectGroupChild(StubServer s, String key) {
        for (Object g : s.arr("p.subjectgroup")) {
            JSONArray children = ((JSONObject) g).getJSONArray("child");
            if (children == null) continue;
            for (Object c : children) {
                if (key.equals(((JSONObject) c).getString("key"))) return (JSONObject) c;
            }
        }
        return null;
    }

    static Object subjectgroupSubmit(Call call) {
        JSONObject a = call.requireAccount();
        String key = call.need("sg_key", "请选择考试");
        JSONObject group = subjectGroupChild(call.server, key);
        if (group == null || group.getIntValue("status") != 1) throw new ApiError("该考试暂未开放");
        JSONObject profile = user(a).getJSONObject("profile");
        profile.put("subjectgroup", key);
        JSONArray subjects = group.getJSONArray("subject");
        if (subjects == null || !subjects.contains(profile.getString("subject"))) {
            profile.put("subject", subjects == null || subjects.isEmpty() ? "" : subjects.getString(0));
        }
        call.dp("p.user.profile", profile);
        return null;
    }

    /** Body {id: news tag id, page}: the tag's news (server.news_list.<id> names p.home_block.news ids). */
    static Object newsList(Call call) {
        String tag = call.str("id");
        JSONArray ids = call.server.obj("server.news_list").getJSONArray(tag);
        JSONArray out = new JSONArray();
        for (Object o : call.server.arr("p.home_block.news")) {
            JSONObject n = (JSONObject) o;
            if (tag.isEmpty() || ids != null && ids.contains(n.getString("id"))) out.add(n);
        }
        return StubServer.data(UserApi.page(out, call.num("page", 1)));
    }
}
