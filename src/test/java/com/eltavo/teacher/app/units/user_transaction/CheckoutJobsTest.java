package com.eltavo.teacher.app.units.user_transaction;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.container.MainPageTest;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Check-out, payments, wallet and coupons through the app's start, the seeded account
 * (13800138000 / 123456, balance 100.00) and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    private Device device;

    @Before
    public void start() {
        device = MainPageTest.toMain();
        device.tap("btn_close");
    }

    @After
    public void close() {
        device.close();
    }

    private void post(String path, String body) {
        new ApiHelper(device.app()).post(path, body, r -> { }, null);
        device.settle();
    }

    private JSONObject user() {
        return device.server.accounts().getJSONObject("1").getJSONObject("user");
    }

    private RecyclerArrayAdapter<?> list(String id) {
        return (RecyclerArrayAdapter<?>) ((RecyclerView) device.find(id)).getAdapter();
    }

    // The group-buy case chosen on the course page, bought with the balance, opens the group-buy result,
    // waiting for a second learner.
    @Test
    public void groupBuyResult() {
        device.open("openUnit://course?no=C3");
        device.tap("btn_confirm");
        assertTrue(device.screen(), device.screen().contains("（2人拼课）"));
        device.tap("btn_submit");
        String s = device.screen();
        assertTrue(s, s.contains("ProductMixedSuccessActivity") && s.contains("开团成功") && s.contains("再邀请1个朋友拼课"));
    }

    // The balance covers the cart, so it is bought for real; the cart, back on top, lost what was bought.
    @Test
    public void cartBoughtWithTheBalance() {
        post("address/save_add", "{\"id\":\"\",\"consignee\":\"张三\",\"phone\":\"13912345678\",\"text\":\"重庆市\",\"address\":\"1号\",\"default\":\"1\"}");
        device.open("openUnit://stores_product?no=G1");
        device.tap("btn_add");
        device.open("openUnit://stores_product?no=Q1");
        device.tap("btn_add");
        device.tap("btn_cart");
        device.tap("iv_check_all");
        device.tap("btn_buy");
        String s = device.screen();
        assertTrue(s, s.contains("TransactionActivity"));
        assertTrue(s, s.contains("张三"));
        assertTrue(s, s.contains("确认购买"));
        device.tap("btn_submit");
        assertTrue(device.screen(), device.screen().contains("TransationSuccessActivity"));
        assertEquals("11.20", user().getJSONObject("profile").getString("balance"));
        assertEquals("Q1", user().getJSONObject("virtual_goods").getJSONArray("question_set").getJSONObject(0).getString("key"));
        assertEquals("11.20", cn.net.dratelix.pdu.Pdu.dp.get("p.user.profile.balance"));
        assertEquals("[]", device.app().getSharedPreferences("app_data", 0).getString("cart_1", "?").replace(" ", ""));
        device.back();
        s = device.screen();
        assertTrue(s, s.contains("StoresCartActivity") && s.contains("购物车是空的") && s.contains("合计：¥0.00"));
    }

    // The balance does not cover the order; WeChat (not installed) and Alipay end unpaid and the user stays.
    @Test
    public void uncoveredOrderEndsUnpaid() {
        device.open("openUnit://stores_product?no=C1");
        device.tap("btn_buy");
        assertTrue(device.screen(), device.screen().contains("去支付"));
        device.tap("已选0张");
        device.tap("九折券");
        device.tap("btn_sure");
        assertEquals("¥79.10", ((TextView) device.find("tv_amount")).getText().toString());
        device.tap("btn_submit");
        assertTrue(device.screen(), device.screen().contains("TransactionActivity"));
        device.tap("支付宝");
        device.tap("btn_submit");
        device.waitFor(3000);
        assertTrue(device.screen(), device.screen().contains("TransactionActivity"));
        assertEquals("100.00", user().getJSONObject("profile").getString("balance"));
    }

    // 立即充值 waits for an amount; a recharge ends unpaid and the balance stays.
    @Test
    public void rechargeEndsUnpaid() {
        device.open("openUnit://user_transaction?action=recharge");
        assertTrue(device.screen(), device.screen().contains("当前余额：100.00"));
        assertFalse(device.find("btn_submit").isEnabled());
        device.type("et_recharge_amount", "50");
        assertTrue(device.find("btn_submit").isEnabled());
        device.tap("btn_submit");
        device.waitFor(3000);
        assertTrue(device.screen(), device.screen().contains("RechargeActivity"));
        assertEquals("100.00", user().getJSONObject("profile").getString("balance"));
    }

    // The wallet shows the balance and lists the records.
    @Test
    public void walletListsRecords() {
        device.open("openUnit://user_wallet");
        assertTrue(device.screen(), device.screen().contains("100.00"));
        assertEquals(1, list("recyclerView").getCount());
    }

    // The coupons list on first open; a product's coupon is received once; a coupon code is redeemed, a
    // wrong one refused.
    @Test
    public void couponCodeRedeemedWrongOneRefused() {
        device.open("openUnit://coupon");
        assertTrue(device.screen(), device.screen().contains("九折券"));
        device.back();
        device.open("openUnit://course?no=C1");
        device.tap("领券");
        device.tap("领取");
        assertTrue(device.screen(), device.screen().contains("已领取"));
        device.back();
        device.open("openUnit://coupon");
        assertTrue(device.screen(), device.screen().contains("满100减10"));
        device.tap("兑换优惠券");
        device.type("edt_code", "WRONG123");
        device.tap("btn_sure");
        assertTrue(device.screen(), device.screen().contains("兑换码无效"));
        device.type("edt_code", "ABCD1234");
        device.tap("btn_sure");
        assertEquals(3, user().getJSONArray("coupon").size());
    }
}
