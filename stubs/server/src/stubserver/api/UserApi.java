package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.Base64;

/**
 * Stand-in server: user centre: settings/*, user_center/deleteUser,
 * favourites (questions and products), notes, messages, the avatar upload. Kept per account.
 */
public class UserApi {

    static final int PAGE_SIZE = 10;

    public static void register(StubServer s) {
        s.on("settings/loginOut", UserApi::loginOut);
        s.on("settings/feedback", UserApi::feedback);
        s.on("settings/upadteUserInfo", UserApi::updateUserInfo);
        s.on("settings/sendCode", UserApi::sendCode);
        s.on("settings/uploadAvatar", UserApi::uploadAvatar);
        s.on("user_center/deleteUser", UserApi::deleteUser);
        s.on("favorite/QblistData", UserApi::favoriteQuestions);
        s.on("favorite/collect", UserApi::collect);
        s.on("do_exercises/actionFavorite", UserApi::actionFavorite);
        s.on("do_exercises/getQuestionsFavorite", UserApi::getQuestionsFavorite);
        s.on("notes/listData", UserApi::notesList);
        s.on("notes/deleteNotes", UserApi::deleteNote);
        s.on("do_exercises/addNote", UserApi::addNote);
        s.on("do_exercises/getQuestionsNotes", UserApi::getQuestionsNotes);
        s.on("do_exercises/actionPraise", UserApi::actionPraise);
        s.on("message/messageList", UserApi::messageList);
        s.on("message/del_message", UserApi::deleteMessage);
    }

    // ---------------------------------------------------------------- settings

    static Object loginOut(Call call) {
        call.logout();
        call.dpUser();
        return StubServer.cmd("openUnit://portal");
    }

    static Object deleteUser(Call call) {
        JSONObject a = call.requireAccount();
        call.server.accounts().remove(a.getString("id"));
        call.server.sessionsOf(a.getString("id")).forEach(code -> call.server.logout(code));
        call.dpUser();
        return StubServer.cmd("openUnit://portal");
    }

    static Object feedback(Call call) {
        JSONObject a = call.requireAccount();
        String content = call.need("content", "请输入反馈内容");
        if (content.length() > 500) throw new ApiError("反馈内容不能超过500字");
        JSONObject f = new JSONObject(true);
        f.put("id", call.server.nextId("feedback"));
        f.put("uid", a.getString("id"));
        f.put("type", call.str("type"));
        f.put("content", content);
        f.put("addtime", StubServer.nowText());
        call.server.arr("server.feedback").add(f);
        return null;
    }

    /** Three body shapes: {nickname}, {mobile, code}, {old_password, password}. */
    static Object updateUserInfo(Call call) {
        JSONObject a = call.requireAccount();
        JSONObject profile = a.getJSONObject("user").getJSONObject("profile");
        if (call.body.containsKey("nickname")) {
            String nickname = call.need("nickname", "昵称不能为空");
            if (nickname.length() > 20) throw new ApiError("昵称不能超过20字");
            profile.put("nickname", nickname);
        } else if (call.body.containsKey("mobile")) {
            String mobile = PortalApi.mobile(call);
            JSONObject other = PortalApi.byMobile(call.server, mobile);
            if (other != null && other != a) throw new ApiError("该手机号已注册");
            call.server.checkCode("mobile", mobile, call.need("code", "请输入验证码"));
            a.put("mobile", mobile);
            profile.put("mobile", mobile);
        } else if (call.body.containsKey("password")) {
            if (!call.str("old_password").equals(a.getString("password"))) throw new ApiError("原密码错误");
            a.put("password", PortalApi.password(call, "password"));
        } else {
            throw new ApiError("没有要修改的内容");
        }
        call.dp("p.user.profile", profile);
        return null;
    }

    static Object sendCode(Call call) {
        JSONObject a = call.requireAccount();
        String mobile = PortalApi.mobile(call);
        JSONObject other = PortalApi.byMobile(call.server, mobile);
        if (other != null && other != a) throw new ApiError("该手机号已注册");
        call.server.sendCode("mobile", mobile);
        return null;
    }

    /** Body {image: base64 of the picture, name?}: stored and served under /files; becomes the avatar. */
    static Object uploadAvatar(Call call) {
        JSONObject a = call.requireAccount();
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(call.need("image", "请选择图片"));
        } catch (IllegalArgumentException e) {
            throw new ApiError("图片格式错误");
        }
        String name = call.str("name");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String url = call.server.putFile("avatar_" + a.getString("id") + "_" + call.server.nextId("file") + ext, bytes);
        JSONObject profile = a.getJSONObject("user").getJSONObject("profile");
        profile.put("icon", url);
        call.dp("p.user.profile", profile);
        JSONObject d = new JSONObject(true);
        d.put("url", url);
        return d;
    }

    // ---------------------------------------------------------------- favourites

    static Object favoriteQuestions(Call call) {
        JSONObject a = call.requireAccount();
        return StubServer.data(page(list(a, "question_favorite"), call.num("page", 1)));
    }

    /** Body {qid, action: add|del}. */
    static Object actionFavorite(Call call) {
        JSONObject a = call.requireAccount();
        String qid = call.need("qid", "缺少题目");
        JSONArray favs = list(a, "question_favorite");
        favs.removeIf(o -> qid.equals(((JSONObject) o).getString("qid")));
        if ("add".equals(call.str("action"))) {
            JSONObject f = new JSONObject(true);
            f.put("id", call.server.nextId("favorite"));
            f.put("qid", qid);
            f.put("content", questionTitle(call.server, qid));
            f.put("addtime", StubServer.nowText());
            favs.add(0, f);
        }
        return null;
    }

    static Object getQuestionsFavorite(Call call) {
        JSONObject a = call.requireAccount();
        JSONArray ids = call.body.getJSONArray("ids");
        JSONArray out = new JSONArray();
        for (Object f : list(a, "question_favorite")) {
            String qid = ((JSONObject) f).getString("qid");
            if (ids != null && ids.contains(qid)) out.add(qid);
        }
        return StubServer.data(out);
    }

    /** Toggles a product in p.user.favorite.<type>; body {no, type?} (type defaults to the product's). */
    static Object collect(Call call) {
        JSONObject a = call.requireAccount();
        String no = call.need("no", "缺少商品");
        JSONObject product = call.server.obj("p.product").getJSONObject(no);
        String type = call.str("type");
        if (type.isEmpty() && product != null) type = product.getString("type");
        if (type == null || type.isEmpty()) throw new ApiError("商品不存在");
        JSONObject favorite = a.getJSONObject("user").getJSONObject("favorite");
        if (favorite == null) {
            favorite = new JSONObject(true);
            a.getJSONObject("user").put("favorite", favorite);
        }
        JSONArray list = favorite.getJSONArray(type);
        if (list == null) {
            list = new JSONArray();
            favorite.put(type, list);
        }
        boolean removed = list.removeIf(o -> no.equals(((JSONObject) o).getString("no")));
        if (!removed) {
            JSONObject f = new JSONObject(true);
            f.put("no", no);
            f.put("addtime", StubServer.nowText());
            list.add(0, f);
        }
        call.dp("p.user.favorite", favorite);
        JSONObject d = new JSONObject(true);
        d.put("status", removed ? 0 : 1);
        return d;
    }

    // ---------------------------------------------------------------- notes

    static Object notesList(Call call) {
        JSONObject a = call.requireAccount();
        JSONArray mine = new JSONArray();
        for (Object o : call.server.arr("server.notes")) {
            JSONObject n = (JSONObject) o;
            if (!a.getString("id").equals(n.getString("uid"))) continue;
            JSONObject bean = note(call.server, n, a);
            bean.put("question", questionTitle(call.server, n.getString("qid")));
            mine.add(0, bean);
        }
        return StubServer.data(page(mine, call.num("page", 1)));
    }

    static Object deleteNote(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少笔记");
        boolean removed = call.server.arr("server.notes").removeIf(o ->
                id.equals(((JSONObject) o).getString("id")) && a.getString("id").equals(((JSONObject) o).getString("uid")));
        if (!removed) throw new ApiError("笔记不存在");
        return null;
    }

    /** Body {id: existing note id or null, qid, content}; reply data {id, addtime}. */
    static Object addNote(Call call) {
        JSONObject a = call.requireAccount();
        String qid = call.need("qid", "缺少题目");
        String content = call.need("content", "请输入笔记内容");
        String id = call.str("id");
        JSONObject n = null;
        for (Object o : call.server.arr("server.notes")) {
            JSONObject x = (JSONObject) o;
            if (!id.isEmpty() && id.equals(x.getString("id")) && a.getString("id").equals(x.getString("uid"))) n = x;
        }
        if (n == null) {
            n = new JSONObject(true);
            n.put("id", call.server.nextId("note"));
            n.put("uid", a.getString("id"));
            n.put("qid", qid);
            n.put("praise", 0);
            n.put("praised", new JSONArray());
            call.server.arr("server.notes").add(n);
        }
        n.put("content", content);
        n.put("addtime", StubServer.nowText());
        JSONObject d = new JSONObject(true);
        d.put("id", n.getString("id"));
        d.put("addtime", n.getString("addtime"));
        return StubServer.data(d);
    }

    /** Batch {ids}: {self: {qid: note}, other: {qid: [notes]}}; paged {qid, page}: other users' notes. */
    static Object getQuestionsNotes(Call call) {
        JSONObject a = call.requireAccount();
        String uid = a.getString("id");
        JSONArray ids = call.body.getJSONArray("ids");
        if (ids == null) {
            String qid = call.need("qid", "缺少题目");
            JSONArray other = new JSONArray();
            for (Object o : call.server.arr("server.notes")) {
                JSONObject n = (JSONObject) o;
                if (qid.equals(n.getString("qid")) && !uid.equals(n.getString("uid"))) other.add(note(call.server, n, a));
            }
            return StubServer.data(page(other, call.num("page", 1)));
        }
        JSONObject self = new JSONObject(true);
        JSONObject other = new JSONObject(true);
        for (Object o : call.server.arr("server.notes")) {
            JSONObject n = (JSONObject) o;
            String qid = n.getString("qid");
            if (!ids.contains(qid)) continue;
            if (uid.equals(n.getString("uid"))) {
                self.put(qid, note(call.server, n, a));
            } else {
                JSONArray list = other.getJSONArray(qid);
                if (list == null) {
                    list = new JSONArray();
                    other.put(qid, list);
                }
                if (list.size() < PAGE_SIZE) list.add(note(call.server, n, a));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("self", self);
        d.put("other", other);
        return StubServer.data(d);
    }

    static Object actionPraise(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少笔记");
        for (Object o : call.server.arr("server.notes")) {
            JSONObject n = (JSONObject) o;
            if (!id.equals(n.getString("id"))) continue;
            JSONArray praised = n.getJSONArray("praised");
            praised.remove(a.getString("id"));
            if ("add".equals(call.str("action"))) praised.add(a.getString("id"));
            n.put("praise", praised.size());
            return null;
        }
        throw new ApiError("笔记不存在");
    }

    /** A note as the app's beans read it (TNotes / NotesBean). */
    static JSONObject note(StubServer s, JSONObject n, JSONObject viewer) {
        JSONObject author = s.accounts().getJSONObject(n.getString("uid"));
        JSONObject profile = author == null ? new JSONObject() : author.getJSONObject("user").getJSONObject("profile");
        JSONObject bean = new JSONObject(true);
        bean.put("id", n.getString("id"));
        bean.put("qid", n.getString("qid"));
        bean.put("content", n.getString("content"));
        bean.put("addtime", n.getString("addtime"));
        bean.put("nickname", profile.getString("nickname"));
        bean.put("portrait", profile.getString("icon"));
        bean.put("praise", n.getIntValue("praise"));
        bean.put("_praised", n.getJSONArray("praised").contains(viewer.getString("id")) ? 1 : 0);
        return bean;
    }

    // ---------------------------------------------------------------- messages

    static Object messageList(Call call) {
        JSONObject a = call.requireAccount();
        return StubServer.data(page(list(a, "messages"), call.num("page", 1)));
    }

    static Object deleteMessage(Call call) {
        JSONObject a = call.requireAccount();
        String mid = call.need("mid", "缺少消息");
        if (!list(a, "messages").removeIf(o -> mid.equals(((JSONObject) o).getString("id")))) {
            throw new ApiError("消息不存在");
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** A server-side list of the account (created when absent). */
    static JSONArray list(JSONObject account, String key) {
        JSONArray l = account.getJSONArray(key);
        if (l == null) {
            l = new JSONArray();
            account.put(key, l);
        }
        return l;
    }

    /** Page n (from 1) of PAGE_SIZE items. */
    public static JSONArray page(JSONArray all, int page) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) out.add(all.get(i));
        return out;
    }

    /** A question's title from the seed's server.questions, "" when unknown. */
    static String questionTitle(StubServer s, String qid) {
        JSONObject q = s.obj("server.questions").getJSONObject(qid);
        return q == null || q.getString("title") == null ? "" : q.getString("title");
    }
}
