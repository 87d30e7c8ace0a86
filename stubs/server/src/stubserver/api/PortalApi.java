package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

/**
 * Stand-in server: accounts: portal/login, portal/user_wx, user_reg/sendCode,
 * user_reg/register, user_reg/findpassword, binding/binding_mobile. SMS codes go to the server's log.
 */
public class PortalApi {

    public static void register(StubServer s) {
        s.on("portal/login", PortalApi::login);
        s.on("portal/user_wx", PortalApi::userWx);
        s.on("user_reg/sendCode", PortalApi::sendCode);
        s.on("user_reg/register", PortalApi::registerUser);
        s.on("user_reg/findpassword", PortalApi::findPassword);
        s.on("binding/binding_mobile", PortalApi::bindingMobile);
    }

    static Object login(Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        String password = call.need("password", "请输入密码");
        JSONObject a = byMobile(call.server, mobile);
        if (a == null) throw new ApiError("该手机号未注册");
        if (!password.equals(a.getString("password"))) throw new ApiError("密码错误");
        call.login(a);
        call.dpUser();
        return StubServer.cmd(StartupApi.mainCmd(call.server));
    }

    /** WeChat sign-in: a known openid logs in; a new one gets an account and is sent to bind a mobile. */
    static Object userWx(Call call) {
        String openid = call.need("openid", "微信授权失败");
        JSONObject a = null;
        for (Object o : call.server.accounts().values()) {
            if (openid.equals(((JSONObject) o).getString("openid"))) a = (JSONObject) o;
        }
        boolean bound = a != null && !a.getString("mobile").isEmpty();
        if (a == null) {
            a = newAccount(call.server, "", "");
            a.put("openid", openid);
            JSONObject profile = a.getJSONObject("user").getJSONObject("profile");
            if (!call.str("nickname").isEmpty()) profile.put("nickname", call.str("nickname"));
            if (!call.str("portrait").isEmpty()) profile.put("icon", call.str("portrait"));
        }
        call.login(a);
        call.dpUser();
        return StubServer.cmd(bound ? StartupApi.mainCmd(call.server) : "openUnit://binding?from=weixin");
    }

    static Object sendCode(Call call) {
        String mobile = mobile(call);
        String type = call.str("type");
        JSONObject a = byMobile(call.server, mobile);
        if ("findpassword".equals(type)) {
            if (a == null) throw new ApiError("该手机号未注册");
        } else {
            type = "regist";
            if (a != null) throw new ApiError("该手机号已注册");
        }
        call.server.sendCode(type, mobile);
        return null;
    }

    static Object registerUser(Call call) {
        String mobile = mobile(call);
        if (byMobile(call.server, mobile) != null) throw new ApiError("该手机号已注册");
        call.server.checkCode("regist", mobile, call.need("code", "请输入验证码"));
        JSONObject a = newAccount(call.server, mobile, password(call, "password"));
        call.login(a);
        call.dpUser();
        return StubServer.cmd(StartupApi.mainCmd(call.server));
    }

    static Object findPassword(Call call) {
        String mobile = mobile(call);
        JSONObject a = byMobile(call.server, mobile);
        if (a == null) throw new ApiError("该手机号未注册");
        call.server.checkCode("findpassword", mobile, call.need("code", "请输入验证码"));
        a.put("password", password(call, "password"));
        return null; // no command: the reset page goes back to the login page
    }

    /** Binds a mobile and password to the logged-in (WeChat) account. */
    static Object bindingMobile(Call call) {
        JSONObject a = call.requireAccount();
        String mobile = mobile(call);
        JSONObject other = byMobile(call.server, mobile);
        if (other != null && other != a) throw new ApiError("该手机号已注册");
        call.server.checkCode("regist", mobile, call.need("code", "请输入验证码"));
        a.put("password", password(call, "password"));
        a.put("mobile", mobile);
        a.getJSONObject("user").getJSONObject("profile").put("mobile", mobile);
        call.dpUser();
        return StubServer.cmd(StartupApi.mainCmd(call.server));
    }

    // ---------------------------------------------------------------- accounts

    static String mobile(Call call) {
        String mobile = call.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        return mobile;
    }

    static String password(Call call, String key) {
        String password = call.need(key, "请输入密码");
        if (password.length() < 6) throw new ApiError("密码至少6位");
        return password;
    }

    public static JSONObject byMobile(StubServer s, String mobile) {
        for (Object o : s.accounts().values()) {
            JSONObject a = (JSONObject) o;
            if (mobile.equals(a.getString("mobile"))) return a;
        }
        return null;
    }

    /** A new account from the seed's server.new_account template, with the seed's welcome messages. */
    public static JSONObject newAccount(StubServer s, String mobile, String password) {
        JSONObject a = StubServer.copy(s.obj("server.new_account"));
        String id = s.nextId("user");
        a.put("id", id);
        a.put("mobile", mobile);
        a.put("password", password);
        if (!a.containsKey("openid")) a.put("openid", "");
        JSONObject user = a.getJSONObject("user");
        if (user == null) {
            user = new JSONObject(true);
            a.put("user", user);
        }
        JSONObject profile = user.getJSONObject("profile");
        if (profile == null) {
            profile = new JSONObject(true);
            user.put("profile", profile);
        }
        profile.put("id", id);
        profile.put("uniquecode", "u" + id);
        profile.put("mobile", mobile);
        if (profile.getString("nickname") == null || profile.getString("nickname").isEmpty()) {
            profile.put("nickname", mobile.isEmpty() ? "学员" + id : "学员" + mobile.substring(7));
        }
        profile.put("register", StubServer.nowText());
        JSONArray messages = a.getJSONArray("messages");
        if (messages != null) {
            for (Object m : messages) {
                ((JSONObject) m).put("id", s.nextId("message"));
                ((JSONObject) m).put("addtime", StubServer.nowText());
            }
        }
        JSONArray coupons = (JSONArray) a.remove("new_coupons");
        if (coupons != null) {
            for (Object no : coupons) StoreApi.grantCoupon(s, a, String.valueOf(no), "system", "");
        }
        s.accounts().put(id, a);
        return a;
    }
}
