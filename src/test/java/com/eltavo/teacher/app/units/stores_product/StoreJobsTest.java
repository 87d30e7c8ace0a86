/*
 * Tests store pages on the seeded account's main page after its pop-up is closed: product pages,
 * the cart and its badge, search with hot words and history, orders and addresses. list() and
 * badge() read whichever page is on top, so they are called only after the page they check has
 * opened. Results are checked on the page, in the app_data preferences or in the server's account
 * data.
 */
package com.eltavo.teacher.app.units.stores_product;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavo.teacher.app.model.AddressBean;
import com.eltavo.teacher.app.container.MainPageTest;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.address.page.AddAddressActivity;
import com.eltavo.teacher.app.units.user_order.model.OrderListBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.eltavo.teacher.app.units.stores_product.page.StoresSearchActivity;
import com.eltavo.teacher.app.utils.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Store jobs through the app's start, the seeded account (13800138000 / 123456) and the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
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

    /**
     * Casts the top page's recyclerView adapter to RecyclerArrayAdapter, whose getCount and
     * getItem give the loaded rows even when nothing is laid out.
     */
    private RecyclerArrayAdapter<?> list() {
        return (RecyclerArrayAdapter<?>) ((RecyclerView) device.find("recyclerView")).getAdapter();
    }

    /**
     * The cart count as shown on tv_cart_number, compared as text such as "3".
     */
    private String badge() {
        return ((TextView) device.find("tv_cart_number")).getText().toString();
    }

    // A product opens with its name, price and the buy buttons; a package lists its contents.
    @Test
    public void productOpens() {
        device.open("openUnit://stores_product?no=G1&st_id=1");
        String s = device.screen();
        assertTrue(s, s.contains("综合素质教材（纸质版）"));
        assertTrue(s, s.contains("加入购物车"));
        assertTrue(s, s.contains("立即购买"));
        device.open("openUnit://stores_product?no=PK1");
        // PK1 is a package, so recyclerView_package must list its two contents.
        assertEquals(2, ((RecyclerView) device.find("recyclerView_package")).getAdapter().getItemCount());
    }

    // Two products into the cart (which keeps a product no longer sold), the badge follows, the cart lists
    // both, 全选 totals both; a deleted product stays deleted after a quantity change.
    @Test
    public void cartKeepsTwoProducts() {
        // cart_1 in app_data holds a JSON array of id and number entries. The badge reads 1 after
        // the first add, so the seeded GONE entry's number 2 is not counted.
        device.app().getSharedPreferences("app_data", 0).edit().putString("cart_1", "[{\"id\":\"GONE\",\"number\":2}]").commit();
        device.open("openUnit://stores_product?no=G1");
        device.tap("btn_add");
        assertEquals("1", badge());
        device.open("openUnit://stores_product?no=PK1");
        device.tap("btn_add");
        device.tap("btn_add");
        // One G1 plus two PK1 gives a badge of 3.
        assertEquals("3", badge());
        device.tap("btn_cart");
        String s = device.screen();
        assertTrue(s, s.contains("综合素质教材（纸质版）"));
        assertTrue(s, s.contains("笔试资料礼包"));
        assertTrue(s, s.contains("去结算"));
        device.tap("全选");
        assertEquals("合计：¥157.80", ((TextView) device.find("tv_total")).getText().toString());
        // fl_delete removes the PK1 row and + then raises a quantity. The saved cart must still
        // hold G1 and not PK1, so the quantity change does not bring the deleted product back.
        device.tap("fl_delete");
        device.tap("+");
        String cart = device.app().getSharedPreferences("app_data", 0).getString("cart_1", "?");
        assertTrue(cart, cart.contains("\"G1\"") && !cart.contains("PK1"));
    }

    // Hot words, then a search that keeps its history and lists what matches.
    @Test
    public void searchShowsHotWordsAndKeepsHistory() {
        device.open("openUnit://stores_product?no=G1");
        // The search page is started by an Intent from the product page rather than through a
        // command.
        device.top().startActivity(new Intent(device.top(), StoresSearchActivity.class));
        device.settle();
        assertTrue(device.screen(), device.screen().contains("热门搜索"));
        device.type("et_search", "教材");
        device.tap("btn_search");
        assertTrue(device.screen(), device.screen().contains("综合素质教材（纸质版）"));
        device.back();
        // Back from the results shows the search page again, where the history now lists 教材.
        assertTrue(device.screen(), device.screen().contains("教材"));
    }

    // An order bought for real shows in the list and its details.
    @Test
    public void orderListAndDetail() {
        // Buys product C2 with no coupons through user_transaction/buy, so the order exists on the
        // server before the list loads; settle waits for the post.
        new ApiHelper(device.app()).post("user_transaction/buy", "{\"mode\":\"transaction\",\"coupons\":[],\"products\":[{\"no\":\"C2\",\"count\":1}]}", r -> { }, null);
        device.settle();
        device.open("openUnit://user_order");
        // The list is checked through its adapter: LoadSir's wrapper inside SmartRefreshLayout is laid out at 0x0.
        assertEquals(1, list().getCount());
        assertEquals("D1001", ((OrderListBean) list().getItem(0)).no);
        // Opening user_order with an order's id shows OrderDetailsActivity instead of the list.
        device.open("openUnit://user_order?id=" + ((OrderListBean) list().getItem(0)).id);
        assertTrue(device.screen(), device.screen().contains("OrderDetailsActivity"));
        assertTrue(device.screen(), device.screen().contains("D1001"));
    }

    // An address is added, edited and deleted.
    @Test
    public void addressAddedEditedDeleted() {
        device.open("openUnit://address");
        device.tap("新增");
        device.type("et_name", "张三");
        device.type("et_mobile", "13912345678");
        ((TextView) device.find("tv_area")).setText("重庆市重庆市南岸区");
        device.type("et_address", "学府大道1号");
        device.tap("btn_submit");
        assertEquals(1, list().getCount());
        // privacyMobile masks the middle digits: 13912345678 becomes 139****5678.
        assertEquals("139****5678", ((AddressBean) list().getItem(0)).privacyMobile());
        // Passing the listed AddressBean as the "address" extra makes AddAddressActivity edit that
        // address rather than add a new one.
        device.top().startActivity(new Intent(device.top(), AddAddressActivity.class).putExtra("address", (AddressBean) list().getItem(0)));
        device.settle();
        device.type("et_name", "李四");
        device.tap("btn_submit");
        // Account "1" on the server is the demo account; the edit must change the consignee of its
        // first address.
        assertEquals("李四", device.server.accounts().getJSONObject("1").getJSONObject("user").getJSONArray("address").getJSONObject(0).getString("consignee"));
        device.top().startActivity(new Intent(device.top(), AddAddressActivity.class).putExtra("address", (AddressBean) list().getItem(0)));
        device.settle();
        device.tap("删除");
        device.tap("dialog_btn_submit");
        // 删除 asks for confirmation; only after dialog_btn_submit must the server's address list be
        // empty.
        assertEquals(0, device.server.accounts().getJSONObject("1").getJSONObject("user").getJSONArray("address").size());
    }
}
