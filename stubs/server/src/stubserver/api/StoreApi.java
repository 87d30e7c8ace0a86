package stubserver.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.StubServer;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in server: buying: the user_transaction construct, buy with the wallet
 * balance, third-party payments (stay unpaid), orders, wallet records, coupons, addresses, store
 * recommendations and group buys.
 */
public class StoreApi {

    public static void register(StubServer s) {
        s.on("user_transaction/init", StoreApi::transactionInit);
        s.on("user_transaction/buy", StoreApi::buy);
        s.on("user_transaction/prepared_pay", StoreApi::preparedPay);
        s.on("user_transaction/check_pay_result", StoreApi::checkPayResult);
        s.on("user_order/list", StoreApi::orderList);
        s.on("user_order/detail", StoreApi::orderDetail);
        s.on("user_wallet/get_recordlist", StoreApi::recordList);
        s.on("coupon/init", StoreApi::couponInit);
        s.on("coupon/getCoupon", StoreApi::getCoupon);
        s.on("coupon/exchange", StoreApi::exchange);
        s.on("coupon/useCoupon", StoreApi::useCoupon);
        s.on("address/save_add", StoreApi::saveAddress);
        s.on("address/del_address", StoreApi::deleteAddress);
        s.on("stores_product/recommendInfo", StoreApi::recommendInfo);
        s.on("stores_product/mixedSuccess", StoreApi::mixedSuccess);
    }

    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v == null || v.isEmpty() ? "0" : v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new ApiError("金额不正确");
        }
    }

    static JSONObject user(JSONObject account) {
        return account.getJSONObject("user");
    }

    static JSONArray userList(JSONObject account, String key) {
        JSONArray a = user(account).getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            user(account).put(key, a);
        }
        return a;
    }

    // ---------------------------------------------------------------- transaction

    static final String[][] PAY_TYPES = {{"weixin", "微信支付"}, {"alipay", "支付宝"}};

    static JSONObject payMethod() {
        JSONArray types = new JSONArray();
        for (int i = 0; i < PAY_TYPES.length; i++) {
            JSONObject t = new JSONObject(true);
            t.put("default", i == 0 ? 1 : 0);
            t.put("name", PAY_TYPES[i][1]);
            t.put("type", PAY_TYPES[i][0]);
            types.add(t);
        }
        JSONObject m = new JSONObject(true);
        m.put("lable", "支付方式");
        m.put("pay_type", types);
        return m;
    }

    static JSONObject line(String text, String amount, String number) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("amount", amount);
        o.put("realAmount", amount);
        o.put("type", "");
        o.put("number", number);
        return o;
    }

    /** The bill of a transaction: products, coupons chosen, balance and what is left to pay. */
    static final class Bill {
        JSONArray items = new JSONArray();
        JSONArray usable = new JSONArray();
        JSONArray chosen = new JSONArray();
        BigDecimal total = ZERO, coupons = ZERO, balance = ZERO, payment = ZERO;
        int count;
        boolean needAddress;
        JSONObject firstCase;
        String firstType = "";
    }

    static Bill bill(Call call, JSONObject a) {
        JSONArray products = call.body.getJSONArray("products");
        if (products == null || products.isEmpty()) throw new ApiError("请选择商品");
        Bill b = new Bill();
        boolean couponUseable = true, balanceUseable = true;
        for (Object o : products) {
            JSONObject line = (JSONObject) o;
            String no = line.getString("no");
            JSONObject p = call.server.obj("p.product").getJSONObject(no == null ? "" : no);
            if (p == null || p.getIntValue("status") != 1) throw new ApiError("商品不存在或已下架");
            if (!"physicalgoods".equals(p.getString("type")) && owned(a, p.getString("type"), no)) {
                throw new ApiError("您已购买过" + p.getString("name"));
            }
            JSONObject pc = productCase(p, line.getString("case"));
            int n = Math.max(1, line.getIntValue("count"));
            BigDecimal amount = money(pc.getString("amount")).multiply(BigDecimal.valueOf(n));
            b.total = b.total.add(amount);
            b.count += n;
            if (b.firstCase == null) b.firstCase = pc;
            if (b.firstType.isEmpty()) b.firstType = p.getString("type");
            if ("physicalgoods".equals(p.getString("type")) || "package".equals(p.getString("type"))) b.needAddress = true;
            couponUseable &= !"0".equals(p.getString("coupon_useable"));
            balanceUseable &= !"0".equals(p.getString("balance_useable"));
            JSONObject item = new JSONObject(true);
            item.put("label", p.getString("name") + (pc.getString("name") == null ? "" : "（" + pc.getString("name") + "）"));
            item.put("img", p.getString("img"));
            item.put("number", "x" + n);
            item.put("amount", money(amount));
            b.items.add(item);
        }
        JSONArray chosenIds = call.body.getJSONArray("coupons");
        BigDecimal left = b.total;
        for (Object o : userList(a, "coupon")) {
            JSONObject cp = (JSONObject) o;
            if (!couponUseable || !usable(cp) || "exp".equals(cp.getString("type"))) continue;
            if (money(cp.getString("preq")).compareTo(b.total) > 0) continue;
            b.usable.add(cp);
            if (chosenIds != null && chosenIds.contains(cp.getString("id"))) b.chosen.add(cp);
        }
        if (chosenIds != null && chosenIds.size() != b.chosen.size()) throw new ApiError("所选优惠券不可用");
        if (b.chosen.size() > 1) {
            for (Object o : b.chosen) {
                if (!"1".equals(((JSONObject) o).getString("superposition"))) throw new ApiError("所选优惠券不能叠加使用");
            }
        }
        for (Object o : b.chosen) {
            JSONObject cp = (JSONObject) o;
            BigDecimal after = "disc".equals(cp.getString("type"))
                    ? left.multiply(money(cp.getString("value"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP)
                    : left.subtract(money(cp.getString("value")));
            left = after.max(ZERO);
        }
        b.coupons = b.total.subtract(left);
        BigDecimal wallet = money(user(a).getJSONObject("profile").getString("balance"));
        b.balance = balanceUseable ? wallet.min(left) : ZERO;
        b.payment = left.subtract(b.balance);
        return b;
    }

    static JSONObject productCase(JSONObject p, String caseId) {
        JSONArray cases = p.getJSONArray("case_list");
        if (cases == null || cases.isEmpty()) {
            JSONObject free = new JSONObject(true);
            free.put("id", "");
            free.put("type", "normal");
            free.put("amount", "0.00");
            free.put("people", 0);
            free.put("period", JSONObject.parseObject("{\"type\":\"day\",\"value\":\"365\"}"));
            return free;
        }
        for (Object o : cases) {
            if (caseId != null && caseId.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return cases.getJSONObject(0);
    }

    static boolean usable(JSONObject coupon) {
        if (!"0".equals(coupon.getString("used"))) return false;
        String to = coupon.getString("pd_to");
        return to == null || to.isEmpty() || Long.parseLong(to) >= StubServer.now();
    }

    static boolean owned(JSONObject a, String type, String no) {
        JSONObject goods = user(a).getJSONObject("virtual_goods");
        JSONArray list = goods == null ? null : goods.getJSONArray(type);
        if (list == null) return false;
        for (Object o : list) {
            if (no.equals(((JSONObject) o).getString("key"))) return true;
        }
        return false;
    }

    /** SERVER construct of user_transaction: the page config for action transaction or recharge. */
    static Object transactionInit(Call call) {
        JSONObject a = call.requireAccount();
        JSONObject d = new JSONObject(true);
        JSONObject explanation = new JSONObject(true);
        if ("recharge".equals(call.str("action"))) {
            d.put("topbar", JSONObject.parseObject("{\"title\":\"余额充值\"}"));
            d.put("android_amounts", JSONObject.parseObject("{\"lable\":\"充值金额\"}"));
            d.put("pay_method", payMethod());
            d.put("pay_btn", JSONObject.parseObject("{\"label\":\"立即充值\"}"));
            explanation.put("lable", "充值说明");
            explanation.put("content", JSONArray.parseArray("[\"充值金额仅限本平台消费使用\",\"充值成功后不支持提现\"]"));
            d.put("explanation", explanation);
            return d;
        }
        if (!"transaction".equals(call.str("action"))) throw new ApiError("不支持的操作");
        Bill b = bill(call, a);
        d.put("topbar", JSONObject.parseObject("{\"title\":\"确认订单\"}"));
        if (b.needAddress) {
            JSONObject address = new JSONObject(true);
            address.put("label", "收货地址");
            address.put("cmd", "openUnit://address");
            d.put("address", address);
        }
        d.put("coupons", b.usable);
        JSONObject products = new JSONObject(true);
        products.put("lable", "商品信息");
        products.put("list", b.items);
        products.put("total", line("商品总额", money(b.total), String.valueOf(b.count)));
        products.put("cost_balance", line("余额抵扣", money(b.balance), ""));
        products.put("cost_coupons", line("优惠券", money(b.coupons), String.valueOf(b.chosen.size())));
        products.put("cost_payment", line("还需支付", money(b.payment), ""));
        d.put("products", products);
        d.put("pay_method", payMethod());
        d.put("pay_btn", JSONObject.parseObject("{\"label\":\"" + (b.payment.signum() > 0 ? "去支付" : "确认购买") + "\"}"));
        explanation.put("lable", "购买说明");
        explanation.put("content", JSONArray.parseArray("[\"虚拟商品购买后立即生效\",\"余额不足时需用第三方支付补足\"]"));
        d.put("explanation", explanation);
        d.put("result", JSONObject.parseObject("{\"cmd\":\"" + resultCmd(b.firstType) + "\"}"));
        d.put("parameters", b.payment.signum() > 0 ? "0" : "1");
        d.put("case_type", b.firstCase.getString("type"));
        d.put("case_people", String.valueOf(b.firstCase.getIntValue("people")));
        d.put("case_endtime", String.valueOf(StubServer.now() + 86400));
        return d;
    }

    static String resultCmd(String type) {
        switch (type) {
            case "question_set":
                return "openUnit://myquestion_set";
            case "identity":
                return "openUnit://identity";
            case "physicalgoods":
            case "package":
                return "openUnit://user_order";
            default:
                return "openUnit://mycourse";
        }
    }

    /** Pays with the wallet balance: goods granted, coupons used, balance taken, an order written. */
    static Object buy(Call call) {
        JSONObject a = call.requireAccount();
        Bill b = bill(call, a);
        if (b.payment.signum() > 0) throw new ApiError("余额不足，请选择其他支付方式");
        JSONObject address = call.body.getJSONObject("address_data");
        if (b.needAddress && (address == null || address.isEmpty())) throw new ApiError("请选择收货地址");
        JSONObject profile = user(a).getJSONObject("profile");
        profile.put("balance", money(money(profile.getString("balance")).subtract(b.balance)));
        for (Object o : b.chosen) ((JSONObject) o).put("used", "1");
        JSONObject order = order(call, a, b, address);
        if (b.balance.signum() > 0) record(call.server, a, "购买商品", "-", b.balance, order.getString("no"), "transaction", "balance");
        call.dpUser();
        JSONObject d = new JSONObject(true);
        d.put("id", order.getString("id"));
        d.put("no", order.getString("no"));
        if (order.containsKey("mixed_key")) d.put("mixed_key", order.getString("mixed_key"));
        return d;
    }

    /** Writes the order and grants what it buys. */
    static JSONObject order(Call call, JSONObject a, Bill b, JSONObject address) {
        StubServer s = call.server;
        JSONObject order = new JSONObject(true);
        String id = s.nextId("order");
        order.put("id", id);
        order.put("no", "D" + id);
        order.put("uid", a.getString("id"));
        order.put("created", StubServer.nowText());
        JSONArray lines = new JSONArray();
        boolean physical = false;
        String mixed = null;
        for (Object o : call.body.getJSONArray("products")) {
            JSONObject line = (JSONObject) o;
            JSONObject p = s.obj("p.product").getJSONObject(line.getString("no"));
            JSONObject pc = productCase(p, line.getString("case"));
            int n = Math.max(1, line.getIntValue("count"));
            JSONObject l = new JSONObject(true);
            l.put("no", p.getString("no"));
            l.put("number", String.valueOf(n));
            l.put("name", p.getString("name"));
            l.put("amount", money(money(pc.getString("amount")).multiply(BigDecimal.valueOf(n))));
            l.put("type", p.getString("type"));
            l.put("img", p.getString("img"));
            lines.add(l);
            physical |= "physicalgoods".equals(p.getString("type")) || "package".equals(p.getString("type"));
            if ("mixed".equals(pc.getString("type"))) {
                mixed = joinMixed(call, a, p, pc);
            } else {
                grant(s, a, p, pc);
            }
        }
        order.put("products", lines);
        order.put("number", String.valueOf(b.count));
        order.put("amount", money(b.total.subtract(b.coupons)));
        order.put("status", physical || mixed != null ? 0 : 1);
        order.put("status_name", physical ? "待发货" : mixed != null ? "拼课中" : "已完成");
        if (mixed != null) order.put("mixed_key", mixed);
        order.put("logistics", null);
        if (address != null && !address.isEmpty()) {
            JSONObject ad = new JSONObject(true);
            ad.put("mobile", address.getString("phone"));
            ad.put("consignee", address.getString("consignee"));
            ad.put("text", nz(address.getString("text")) + nz(address.getString("address")));
            order.put("address", ad);
        }
        s.arr("server.orders").add(order);
        if (mixed != null && s.obj("server.mixed").getJSONArray(mixed).size() >= s.obj("server.mixed_meta").getJSONObject(mixed).getIntValue("people")) {
            order.put("status", 1);
            order.put("status_name", "已完成");
        }
        return order;
    }

    /**
     * A group-buy case: joins the group named by extras.mixed_key or opens a new one
     * (server.mixed.<key> = members, server.mixed_meta.<key> = {no, case, people, end_time}).
     * The goods are granted to every member once the group has its number of people.
     */
    static String joinMixed(Call call, JSONObject a, JSONObject p, JSONObject pc) {
        StubServer s = call.server;
        JSONObject extras = call.body.getJSONObject("extras");
        String key = extras == null ? null : extras.getString("mixed_key");
        JSONObject meta;
        JSONArray members;
        if (key != null && !key.isEmpty()) {
            meta = s.obj("server.mixed_meta").getJSONObject(key);
            members = s.obj("server.mixed").getJSONArray(key);
            if (meta == null || members == null || !p.getString("no").equals(meta.getString("no"))) throw new ApiError("拼团不存在");
            if (members.size() >= meta.getIntValue("people") || StubServer.now() > meta.getLongValue("end_time")) throw new ApiError("拼团已结束");
        } else {
            key = "M" + s.nextId("mixed");
            meta = new JSONObject(true);
            meta.put("no", p.getString("no"));
            meta.put("case", pc.getString("id"));
            meta.put("people", Math.max(1, pc.getIntValue("people")));
            meta.put("end_time", StubServer.now() + 86400);
            s.obj("server.mixed_meta").put(key, meta);
            members = new JSONArray();
            s.obj("server.mixed").put(key, members);
        }
        JSONObject profile = user(a).getJSONObject("profile");
        JSONObject m = new JSONObject(true);
        m.put("number", members.size() + 1);
        m.put("nickname", profile.getString("nickname"));
        m.put("key", key);
        m.put("portrait", profile.getString("icon"));
        m.put("id", a.getString("id"));
        members.add(m);
        if (members.size() >= meta.getIntValue("people")) {
            for (Object o : members) {
                JSONObject member = s.accounts().getJSONObject(((JSONObject) o).getString("id"));
                if (member != null) grant(s, member, p, pc);
            }
            for (Object o : s.arr("server.orders")) {
                JSONObject order = (JSONObject) o;
                if (key.equals(order.getString("mixed_key"))) {
                    order.put("status", 1);
                    order.put("status_name", "已完成");
                }
            }
        }
        return key;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }

    /** Ownership in p.user.virtual_goods.<type>; packages also grant what they hold. */
    static void grant(StubServer s, JSONObject a, JSONObject p, JSONObject pc) {
        String type = p.getString("type");
        if (!"physicalgoods".equals(type)) {
            int days = 365;
            JSONObject period = pc.getJSONObject("period");
            if (period != null && period.getString("value") != null && period.getString("value").matches("\\d+")) {
                days = Integer.parseInt(period.getString("value"));
            }
            giveGoods(a, type, p.getString("no"), days);
        }
        JSONArray nos = p.getJSONArray("product_nos");
        if (nos != null) {
            for (Object no : nos) {
                JSONObject inner = s.obj("p.product").getJSONObject(String.valueOf(no));
                if (inner != null && !"physicalgoods".equals(inner.getString("type"))) giveGoods(a, inner.getString("type"), inner.getString("no"), 365);
            }
        }
    }

    public static void giveGoods(JSONObject a, String type, String no, int days) {
        JSONObject goods = user(a).getJSONObject("virtual_goods");
        if (goods == null) {
            goods = new JSONObject(true);
            user(a).put("virtual_goods", goods);
        }
        JSONArray list = goods.getJSONArray(type);
        if (list == null) {
            list = new JSONArray();
            goods.put(type, list);
        }
        list.removeIf(o -> no.equals(((JSONObject) o).getString("key")));
        JSONObject g = new JSONObject(true);
        g.put("key", no);
        g.put("expiry", new SimpleDateFormat("yyyy-MM-dd").format(new Date((StubServer.now() + days * 86400L) * 1000)));
        list.add(g);
    }

    /** The account's memberships as products carrying its expiry (ProductBean.expiry, which the identity pages show). */
    public static JSONObject memberships(StubServer s, JSONObject a) {
        JSONObject out = new JSONObject(true);
        JSONObject goods = user(a).getJSONObject("virtual_goods");
        JSONArray owned = goods == null ? null : goods.getJSONArray("identity");
        if (owned == null) return out;
        for (Object o : owned) {
            JSONObject p = s.obj("p.product").getJSONObject(((JSONObject) o).getString("key"));
            if (p == null) continue;
            p = StubServer.copy(p);
            p.put("expiry", ((JSONObject) o).getString("expiry"));
            out.put(p.getString("no"), p);
        }
        return out;
    }

    static void record(StubServer s, JSONObject a, String description, String addition, BigDecimal amount, String reference, String reason, String paymenttype) {
        JSONObject r = new JSONObject(true);
        r.put("id", s.nextId("record"));
        r.put("description", description);
        r.put("money", money(amount));
        r.put("addition", addition);
        r.put("reference_no", reference);
        r.put("reason", reason);
        r.put("amount", money(amount));
        r.put("userid", a.getString("id"));
        r.put("created", StubServer.nowText());
        r.put("paymenttype", paymenttype);
        JSONArray records = a.getJSONArray("records");
        if (records == null) {
            records = new JSONArray();
            a.put("records", records);
        }
        records.add(0, r);
    }

    /** A third-party payment: an unpaid pay order; Alipay/WeChat stand-ins never complete it. */
    static Object preparedPay(Call call) {
        JSONObject a = call.requireAccount();
        String reason = call.str("reason");
        BigDecimal amount = money(call.need("amount", "请输入金额"));
        if (amount.signum() <= 0) throw new ApiError("金额不正确");
        if ("transaction".equals(reason)) {
            Bill b = bill(call, a);
            if (b.payment.compareTo(amount) != 0) throw new ApiError("订单金额已变化，请重新确认");
        } else if (!"recharge".equals(reason)) {
            throw new ApiError("不支持的操作");
        }
        String method = call.str("paymentmethod");
        if (!"weixin".equals(method) && !"alipay".equals(method)) throw new ApiError("请选择支付方式");
        JSONObject pay = new JSONObject(true);
        String id = call.server.nextId("pay");
        pay.put("id", id);
        pay.put("no", "P" + id);
        pay.put("uid", a.getString("id"));
        pay.put("reason", reason);
        pay.put("amount", money(amount));
        pay.put("paymentmethod", method);
        pay.put("status", 2);
        pay.put("checks", 0);
        pay.put("body", call.body);
        call.server.arr("server.payments").add(pay);
        String createData;
        // The WeChat pay fields leave appid, partnerid and sign empty and reuse the pay order
        // number as prepay id and nonce. A real WeChat prepay order comes from the WeChat payment
        // service and is signed, so a payment started from these fields cannot be completed there.
        if ("weixin".equals(method)) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "");
            wx.put("partnerid", "");
            wx.put("prepayid", pay.getString("no"));
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", pay.getString("no"));
            wx.put("timestamp", String.valueOf(StubServer.now()));
            wx.put("sign", "");
            createData = wx.toJSONString();
        } else {
            // This Alipay order string holds only the trade number, amount and subject, with no
            // app id or signature. An Alipay order string from a real server carries both and is
            // signed, so the Alipay app cannot pay this one.
            createData = "out_trade_no=" + pay.getString("no") + "&total_amount=" + pay.getString("amount") + "&subject=" + reason;
        }
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("no", pay.getString("no"));
        d.put("create_data", createData);
        return d;
    }

    /** Status of a pay order: 2 (pending) while the payment service has not answered, then 0 (failed). */
    static Object checkPayResult(Call call) {
        JSONObject a = call.requireAccount();
        String no = call.need("no", "缺少订单号");
        for (Object o : call.server.arr("server.payments")) {
            JSONObject pay = (JSONObject) o;
            if (!no.equals(pay.getString("no")) || !a.getString("id").equals(pay.getString("uid"))) continue;
            int checks = pay.getIntValue("checks") + 1;
            pay.put("checks", checks);
            if (pay.getIntValue("status") == 2 && checks >= 3) pay.put("status", 0);
            JSONObject d = new JSONObject(true);
            d.put("status", pay.getIntValue("status"));
            return d;
        }
        throw new ApiError("订单不存在");
    }

    // ---------------------------------------------------------------- orders, wallet

    static Object orderList(Call call) {
        JSONObject a = call.requireAccount();
        JSONArray out = new JSONArray();
        for (Object o : call.server.arr("server.orders")) {
            JSONObject order = (JSONObject) o;
            if (a.getString("id").equals(order.getString("uid"))) out.add(0, order);
        }
        return StubServer.data(UserApi.page(out, call.num("page", 1)));
    }

    static Object orderDetail(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少订单");
        for (Object o : call.server.arr("server.orders")) {
            JSONObject order = (JSONObject) o;
            if (id.equals(order.getString("id")) && a.getString("id").equals(order.getString("uid"))) return StubServer.data(order);
        }
        throw new ApiError("订单不存在");
    }

    static Object recordList(Call call) {
        JSONObject a = call.requireAccount();
        String type = call.str("type");
        JSONArray out = new JSONArray();
        JSONArray records = a.getJSONArray("records");
        if (records != null) {
            for (Object o : records) {
                String add = ((JSONObject) o).getString("addition");
                if ("income".equals(type) && !"+".equals(add) || "expense".equals(type) && !"-".equals(add)) continue;
                out.add(o);
            }
        }
        return StubServer.data(UserApi.page(out, call.num("page", 1)));
    }

    // ---------------------------------------------------------------- coupons

    /** Gives the account a coupon made from the seed's server.coupons.<no>. */
    public static JSONObject grantCoupon(StubServer s, JSONObject a, String no, String sourceType, String reference) {
        JSONObject template = s.obj("server.coupons").getJSONObject(no);
        if (template == null) throw new ApiError("优惠券不存在");
        JSONObject c = StubServer.copy(template);
        c.put("id", s.nextId("coupon"));
        long from = StubServer.now();
        String days = c.getString("period_value");
        c.put("pd_from", String.valueOf(from));
        c.put("pd_to", String.valueOf(from + (days != null && days.matches("\\d+") ? Long.parseLong(days) : 30) * 86400));
        c.put("used", "0");
        c.put("source_type", sourceType);
        c.put("source_reference_no", reference);
        userList(a, "coupon").add(c);
        return c;
    }

    /** SERVER construct of the coupon unit: the user's coupons, fresh. */
    static Object couponInit(Call call) {
        call.dp("p.user.coupon", userList(call.requireAccount(), "coupon"));
        return null;
    }

    static Object getCoupon(Call call) {
        JSONObject a = call.requireAccount();
        String pno = call.need("p_no", "缺少商品");
        String no = call.need("no", "缺少优惠券");
        JSONObject p = call.server.obj("p.product").getJSONObject(pno);
        if (p == null || p.getJSONArray("coupons") == null || !p.getJSONArray("coupons").contains(no)) throw new ApiError("该优惠券不可领取");
        for (Object o : userList(a, "coupon")) {
            JSONObject c = (JSONObject) o;
            if (no.equals(c.getString("no")) && "get".equals(c.getString("source_type")) && pno.equals(c.getString("source_reference_no"))) {
                throw new ApiError("已领取过该优惠券");
            }
        }
        grantCoupon(call.server, a, no, "get", pno);
        call.dp("p.user.coupon", userList(a, "coupon"));
        return null;
    }

    static Object exchange(Call call) {
        JSONObject a = call.requireAccount();
        String code = call.need("code", "请输入兑换码").toUpperCase();
        String no = call.server.obj("server.coupon_codes").getString(code);
        if (no == null) throw new ApiError("兑换码无效");
        JSONArray used = a.getJSONArray("used_codes");
        if (used == null) {
            used = new JSONArray();
            a.put("used_codes", used);
        }
        if (used.contains(code)) throw new ApiError("该兑换码已使用");
        used.add(code);
        grantCoupon(call.server, a, no, "exchange", code);
        call.dp("p.user.coupon", userList(a, "coupon"));
        return null;
    }

    /** Uses an experience coupon: grants what it names (seed "grants": {type, no}) for value days. */
    static Object useCoupon(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少优惠券");
        for (Object o : userList(a, "coupon")) {
            JSONObject c = (JSONObject) o;
            if (!id.equals(c.getString("id"))) continue;
            if (!"exp".equals(c.getString("type"))) throw new ApiError("该优惠券请在下单时使用");
            if (!"0".equals(c.getString("used"))) throw new ApiError("优惠券已使用");
            if (!usable(c)) throw new ApiError("优惠券已过期");
            JSONObject grants = c.getJSONObject("grants");
            if (grants != null) {
                String days = c.getString("value");
                giveGoods(a, grants.getString("type"), grants.getString("no"), days != null && days.matches("\\d+") ? Integer.parseInt(days) : 7);
            }
            c.put("used", "1");
            call.dpUser();
            return null;
        }
        throw new ApiError("优惠券不存在");
    }

    // ---------------------------------------------------------------- addresses

    static Object saveAddress(Call call) {
        JSONObject a = call.requireAccount();
        String consignee = call.need("consignee", "请填写收货人");
        String phone = call.need("phone", "请填写手机号");
        if (!phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        String text = call.need("text", "请选择所在地区");
        String detail = call.need("address", "请填写详细地址");
        JSONArray list = userList(a, "address");
        String id = call.str("id");
        JSONObject ad = null;
        if (!id.isEmpty()) {
            for (Object o : list) {
                if (id.equals(((JSONObject) o).getString("id"))) ad = (JSONObject) o;
            }
            if (ad == null) throw new ApiError("地址不存在");
        } else {
            ad = new JSONObject(true);
            ad.put("id", call.server.nextId("address"));
            list.add(ad);
        }
        ad.put("consignee", consignee);
        ad.put("phone", phone);
        ad.put("text", text);
        ad.put("address", detail);
        boolean isDefault = "1".equals(call.str("default")) || list.size() == 1;
        if (isDefault) {
            for (Object o : list) ((JSONObject) o).put("default", "0");
        }
        ad.put("default", isDefault ? "1" : (ad.getString("default") == null ? "0" : ad.getString("default")));
        call.dp("p.user.address", list);
        return null;
    }

    static Object deleteAddress(Call call) {
        JSONObject a = call.requireAccount();
        String id = call.need("id", "缺少地址");
        JSONArray list = userList(a, "address");
        if (!list.removeIf(o -> id.equals(((JSONObject) o).getString("id")))) throw new ApiError("地址不存在");
        boolean hasDefault = list.stream().anyMatch(o -> "1".equals(((JSONObject) o).getString("default")));
        if (!hasDefault && !list.isEmpty()) list.getJSONObject(0).put("default", "1");
        call.dp("p.user.address", list);
        return null;
    }

    // ---------------------------------------------------------------- store

    /** Other products of the store category st_id (or of the product's first category). */
    static Object recommendInfo(Call call) {
        String no = call.str("no");
        String category = call.str("st_id");
        JSONObject products = call.server.obj("p.product");
        JSONArray out = new JSONArray();
        for (Object o : call.server.arr("p.stores")) {
            JSONObject st = (JSONObject) o;
            if (!category.isEmpty() && !category.equals(st.getString("id"))) continue;
            for (Object child : st.getJSONArray("child")) {
                JSONObject p = products.getJSONObject(String.valueOf(child));
                if (p != null && !no.equals(p.getString("no")) && p.getIntValue("status") == 1 && !out.contains(p) && out.size() < 6) out.add(p);
            }
        }
        return StubServer.data(out);
    }

    /** Members of a group buy (seed/server server.mixed.<key>: [MixedUserBean]). */
    static Object mixedSuccess(Call call) {
        String key = call.need("key", "缺少拼团");
        JSONArray members = call.server.obj("server.mixed").getJSONArray(key);
        if (members == null) throw new ApiError("拼团不存在");
        return StubServer.data(members);
    }
}
