package stubserver.api;

import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.Call;

/** Stand-in server: startup/init and the SERVER construct startup_first/init, and the location queue. */
public class StartupApi {

    public static void register(StubServer s) {
        s.on("startup/init", StartupApi::init);
        s.on("startup_first/init", StartupApi::init);
        s.onQueue("location", StartupApi::location);
    }

    /** The queued location of the device (its data: a BDLocation): kept with the logged-in user, else with the client code. */
    static void location(Call call, JSONObject item) {
        JSONObject data = item.getJSONObject("data");
        if (data == null) return;
        JSONObject a = call.account();
        if (a != null) a.put("location", data);
        else call.server.obj("server.locations").put(call.clientCode, data);
        System.out.println("[stubserver] location of " + (a != null ? "user " + a.getString("id") : "client " + call.clientCode)
                + ": " + data.get("latitude") + "," + data.get("longitude"));
    }

    /** The full c, p, u trees (p.user = the logged-in user or {}) and the command to go on with. */
    static Object init(Call call) {
        fullTree(call);
        return StubServer.cmd(call.account() == null ? "openUnit://portal" : mainCmd(call.server));
    }

    /** Puts c (with c.dpstatus.updated = server time in seconds), p (with p.user, p.coupon and the user's memberships' expiry) and u into the reply's dp. */
    public static void fullTree(Call call) {
        StubServer s = call.server;
        s.obj("c.dpstatus").put("updated", String.valueOf(StubServer.now()));
        JSONObject p = new JSONObject(true);
        p.putAll(s.obj("p"));
        JSONObject account = call.account();
        JSONObject products = new JSONObject(true);
        products.putAll(s.obj("p.product"));
        if (account != null) products.putAll(StoreApi.memberships(s, account));
        p.put("product", products);
        // The coupons products offer (p.product.<no>.coupons), which the product pages' CouponDialog lists.
        p.put("coupon", s.obj("server.coupons"));
        p.put("user", account == null ? new JSONObject(true) : account.getJSONObject("user"));
        call.dp("c", s.obj("c")).dp("p", p).dp("u", s.obj("u"));
    }

    /** The command that opens the main container (seed server.main_cmd). */
    public static String mainCmd(StubServer s) {
        String cmd = s.obj("server").getString("main_cmd");
        return cmd == null || cmd.isEmpty() ? "openUnit://home" : cmd;
    }
}
