package stubserver.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubserver.StubServer;

/**
 * The rules the store jobs rest on: prices, coupons (stackable or not, validity, codes), the wallet
 * balance, and third-party payments that stay unpaid. The seeded account (13800138000) holds
 * 100.00 and a 10%-off coupon (id 1, CP88); C1 costs 199.00, G1 (physical) 39.80, C2 is free.
 */
public class StoreApiTest {
    private static final String ADDRESS = "\"address_data\":{\"consignee\":\"张三\",\"phone\":\"13912345678\",\"text\":\"重庆市\",\"address\":\"1号\"}";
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
        return JSON.parseObject(server.answer(path, "store-test", body));
    }

    private static JSONObject d(JSONObject reply) {
        return reply.getJSONObject("rt").getJSONObject("d");
    }

    private static String m(JSONObject reply) {
        assertEquals(0, reply.getJSONObject("rt").getIntValue("s"));
        return reply.getJSONObject("rt").getString("m");
    }

    private static String products(String no, int count) {
        return "\"products\":[{\"no\":\"" + no + "\",\"count\":" + count + "}]";
    }

    private String balance() {
        return server.accounts().getJSONObject("1").getJSONObject("user").getJSONObject("profile").getString("balance");
    }

    // Job 47: the construct prices the order, a coupon takes its share, the balance covers what it can.
    @Test
    public void constructPricesTheOrderWithCouponAndBalance() {
        JSONObject p = d(call("user_transaction/init", "{\"action\":\"transaction\"," + products("C1", 1) + "}")).getJSONObject("products");
        assertEquals("199.00", p.getJSONObject("total").getString("amount"));
        assertEquals("100.00", p.getJSONObject("cost_balance").getString("amount"));
        assertEquals("99.00", p.getJSONObject("cost_payment").getString("amount"));

        JSONObject r = d(call("user_transaction/init", "{\"action\":\"transaction\",\"coupons\":[\"1\"]," + products("C1", 1) + "}"));
        assertEquals("19.90", r.getJSONObject("products").getJSONObject("cost_coupons").getString("amount"));
        assertEquals("79.10", r.getJSONObject("products").getJSONObject("cost_payment").getString("amount"));
        assertEquals("0", r.getString("parameters"));

        // two of a physical good are covered by the balance: no outside payment
        r = d(call("user_transaction/init", "{\"action\":\"transaction\"," + products("G1", 2) + "}"));
        assertEquals("79.60", r.getJSONObject("products").getJSONObject("total").getString("amount"));
        assertEquals("0.00", r.getJSONObject("products").getJSONObject("cost_payment").getString("amount"));
        assertEquals("1", r.getString("parameters"));
    }

    // Job 47: buying with the balance takes it, uses the coupon once, writes the order and a wallet record.
    @Test
    public void buyWithBalanceTakesItAndUsesTheCouponOnce() {
        assertEquals("请选择收货地址", m(call("user_transaction/buy", "{\"coupons\":[\"1\"]," + products("G1", 1) + "}")));
        JSONObject r = call("user_transaction/buy", "{\"coupons\":[\"1\"]," + ADDRESS + "," + products("G1", 1) + "}");
        assertEquals(1, r.getJSONObject("rt").getIntValue("s"));
        assertEquals("64.18", balance());
        assertEquals("待发货", server.arr("server.orders").getJSONObject(0).getString("status_name"));
        assertEquals("-", server.accounts().getJSONObject("1").getJSONArray("records").getJSONObject(0).getString("addition"));
        assertEquals("所选优惠券不可用", m(call("user_transaction/buy", "{\"coupons\":[\"1\"]," + ADDRESS + "," + products("G1", 1) + "}")));
    }

    // Job 47: an order the balance does not cover is refused by buy; its payment stays unpaid.
    @Test
    public void uncoveredOrderIsNotBoughtAndItsPaymentStaysUnpaid() {
        assertEquals("余额不足，请选择其他支付方式", m(call("user_transaction/buy", "{" + products("C1", 1) + "}")));
        assertEquals("订单金额已变化，请重新确认", m(call("user_transaction/prepared_pay",
                "{\"reason\":\"transaction\",\"amount\":\"1.00\",\"paymentmethod\":\"alipay\"," + products("C1", 1) + "}")));
        String no = d(call("user_transaction/prepared_pay",
                "{\"reason\":\"transaction\",\"amount\":\"99.00\",\"paymentmethod\":\"weixin\"," + products("C1", 1) + "}")).getString("no");
        assertEquals(2, d(call("user_transaction/check_pay_result", "{\"no\":\"" + no + "\"}")).getIntValue("status"));
        call("user_transaction/check_pay_result", "{\"no\":\"" + no + "\"}");
        assertEquals(0, d(call("user_transaction/check_pay_result", "{\"no\":\"" + no + "\"}")).getIntValue("status"));
        assertEquals("100.00", balance());
    }

    // Job 52: a code is redeemed once, a wrong one refused; coupons that do not stack cannot be combined.
    @Test
    public void couponCodesAndStacking() {
        assertEquals("兑换码无效", m(call("coupon/exchange", "{\"code\":\"WRONG123\"}")));
        assertEquals(1, call("coupon/exchange", "{\"code\":\"abcd1234\"}").getJSONObject("rt").getIntValue("s"));
        assertEquals("该兑换码已使用", m(call("coupon/exchange", "{\"code\":\"ABCD1234\"}")));
        String cash = server.accounts().getJSONObject("1").getJSONObject("user").getJSONArray("coupon").getJSONObject(1).getString("id");
        assertEquals("所选优惠券不能叠加使用", m(call("user_transaction/init",
                "{\"action\":\"transaction\",\"coupons\":[\"1\",\"" + cash + "\"]," + products("C1", 1) + "}")));
        // the cash coupon needs 100.00: it is not offered for a 39.80 order
        assertEquals(1, d(call("user_transaction/init", "{\"action\":\"transaction\"," + products("G1", 1) + "}")).getJSONArray("coupons").size());
    }

    // Job 52: an expired coupon is neither offered nor accepted.
    @Test
    public void expiredCouponIsNotUsable() {
        server.accounts().getJSONObject("1").getJSONObject("user").getJSONArray("coupon").getJSONObject(0).put("pd_to", "1000");
        assertTrue(d(call("user_transaction/init", "{\"action\":\"transaction\"," + products("C1", 1) + "}")).getJSONArray("coupons").isEmpty());
        assertEquals("所选优惠券不可用", m(call("user_transaction/init", "{\"action\":\"transaction\",\"coupons\":[\"1\"]," + products("C1", 1) + "}")));
    }
}
