package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * Stand-in server: downloads. download/init (SERVER construct of the download unit) answers the
 * cacheable videos of an owned course, each with the address of its media file (served with Range
 * support); without a course it answers an empty list (the download queue needs nothing).
 */
public class DownloadApi {

    public static void register(StubServer s) {
        s.on("download/init", DownloadApi::init);
    }

    static Object init(Call call) {
        String no = call.str("no");
        if (no.isEmpty()) return StubServer.data(new JSONArray());
        JSONObject a = call.requireAccount();
        if (call.server.obj("p.product").getJSONObject(no) == null) throw new ApiError("课程不存在");
        if (!CourseApi.owns(call.server, a, no)) throw new ApiError("购买课程后才能下载");
        return StubServer.data(videos(call.server, no, CourseApi.sources(call.server, no)));
    }

    /** Items with download 1 become videos {type, productNo, group 0, no, name, url, time, size}; headers keep theirs. */
    static JSONArray videos(StubServer s, String productNo, JSONArray sources) {
        JSONArray out = new JSONArray();
        for (Object o : sources) {
            JSONObject item = (JSONObject) o;
            JSONArray child = item.getJSONArray("child");
            if (item.getIntValue("group") == 1) {
                JSONArray videos = videos(s, productNo, child == null ? new JSONArray() : child);
                if (videos.isEmpty()) continue;
                JSONObject header = new JSONObject(true);
                header.put("group", 1);
                header.put("productNo", productNo);
                header.put("name", item.getString("name"));
                header.put("child", videos);
                out.add(header);
                continue;
            }
            JSONObject lesson = s.obj("server.study").getJSONObject(item.getString("no"));
            if (item.getIntValue("download") != 1 || lesson == null) continue;
            JSONObject v = new JSONObject(true);
            v.put("type", item.getString("type"));
            v.put("productNo", productNo);
            v.put("group", 0);
            v.put("no", item.getString("no"));
            v.put("name", item.getString("name"));
            v.put("url", lesson.getString("url"));
            v.put("time", item.getString("time"));
            v.put("size", item.getString("size"));
            out.add(v);
        }
        return out;
    }
}
