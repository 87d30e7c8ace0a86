/*
 * Registers a new account through the portal pages, opens the message centre and checks that the
 * seed messages are listed. It then deletes one and checks both the server's copy and the
 * on-screen list. The SMS code is read back from the server's log through lastCode.
 */
package com.eltavo.teacher.app.units.message;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.message.page.MessageActivity;
import com.eltavo.teacher.app.units.portal.PortalTest;

import stubserver.api.PortalApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Device device;

    @After
    public void close() {
        device.close();
    }

    // A new user gets the seed messages; deleting one removes it on the server too.
    @Test
    public void messagesListDeleteAndOpen() {
        device = PortalTest.toLogin();
        device.tap("btn_register");
        device.type("et_phone", "13912345678");
        device.tap("btn_security_code");
        // The code is looked up only after btn_security_code has asked the server for one for this
        // number.
        device.type("et_security_code", device.server.lastCode("regist", "13912345678"));
        device.type("et_password", "abc123");
        device.tap("checkBox");
        device.tap("btn_register");

        device.open("openUnit://message");
        assertEquals(MessageActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("消息中心"));
        assertTrue(device.screen().contains("欢迎加入"));
        assertTrue(device.screen().contains("新人礼包"));
        // Two seed messages are shown, so deleting the first one must leave exactly one, both in
        // the account's messages array on the server and in the adapter.
        device.tap("fl_delete");
        assertEquals(1, PortalApi.byMobile(device.server, "13912345678").getJSONArray("messages").size());
        RecyclerView list = device.top().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
