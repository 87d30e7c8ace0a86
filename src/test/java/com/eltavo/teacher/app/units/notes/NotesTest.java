/*
 * Logs the seeded demo account in and posts two notes to do_exercises/addNote through ApiHelper,
 * as the exercise page would. It then opens the notes unit and checks that each note is shown
 * beside its question text. Deleting one note must leave one note for the account on the server
 * and one row in the list.
 */
package com.eltavo.teacher.app.units.notes;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.notes.page.NotesActivity;
import com.eltavo.teacher.app.units.portal.PortalTest;
import com.eltavo.teacher.app.utils.ApiHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private Device device;

    @After
    public void close() {
        device.close();
    }

    // Two notes the user wrote on questions (the exercise page's call) are listed with their questions
    // under openUnit://notes; deleting one removes it on the server too.
    @Test
    public void notesListedAndDeleted() {
        device = PortalTest.toLogin();
        PortalTest.login(device, "13800138000", "123456");
        ApiHelper api = new ApiHelper(device.app());
        api.post("do_exercises/addNote", "{\"qid\":\"101\",\"content\":\"师德看爱岗敬业\"}", r -> { }, null);
        api.post("do_exercises/addNote", "{\"qid\":\"102\",\"content\":\"第二条笔记\"}", r -> { }, null);
        // Settle lets both asynchronous posts finish before the notes page loads; otherwise the
        // list could be fetched before the server holds the notes.
        device.settle();
        device.open("openUnit://notes");
        assertEquals(NotesActivity.class, device.top().getClass());
        String s = device.screen();
        assertTrue(s, s.contains("我的笔记") && s.contains("师德看爱岗敬业") && s.contains("教师职业道德的核心是"));
        assertTrue(s, s.contains("第二条笔记"));
        device.tap("linear_delete");
        // Only notes with uid "1", the demo account, are counted, so notes of other accounts in
        // server.notes do not change the result.
        assertEquals(1, device.server.arr("server.notes").stream().filter(n -> "1".equals(((com.alibaba.fastjson.JSONObject) n).getString("uid"))).count());
        RecyclerView list = device.top().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
