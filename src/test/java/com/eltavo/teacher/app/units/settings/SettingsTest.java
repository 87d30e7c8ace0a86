/*
 * Tests the settings unit after logging in the seeded demo account: the menu, the upgrade check
 * and log-out; editing the nickname, mobile and avatar and deleting the account; changing the
 * password; and sending feedback. Each test starts on SettingActivity, reached from the main page
 * after its pop-up is closed. Changes are checked on screen and against the server, often by
 * logging out and back in.
 */
package com.eltavo.teacher.app.units.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.portal.PortalTest;
import com.eltavo.teacher.app.units.portal.page.LoginActivity;
import com.eltavo.teacher.app.units.settings.page.FeedbackActivity;
import com.eltavo.teacher.app.units.settings.page.SettingActivity;
import com.eltavo.teacher.app.units.settings.page.UpdatePasswordActivity;
import com.eltavo.teacher.app.units.settings.page.UserInfoActivity;
import com.wildma.pictureselector.PictureBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * DEMO is the seeded account, whose password is 123456; NEW is the number the profile test
     * moves that account to.
     */
    private static final String DEMO = "13800138000", NEW = "13912345678";
    private Device device;

    @Before
    public void start() {
        device = PortalTest.toLogin();
        PortalTest.login(device, DEMO, "123456");
        // Waits 1500 ms so the main page and its pop-up are shown before btn_close is tapped.
        device.waitFor(1500);
        device.tap("btn_close"); // the main page's pop-up ad
        device.open("openUnit://settings");
        assertEquals(SettingActivity.class, device.top().getClass());
    }

    @After
    public void close() {
        device.close();
    }

    /**
     * Opens settings from wherever the test is and confirms the sign-out dialog with 安全退出, leaving
     * the login page ready for PortalTest.login.
     */
    private void logOut() {
        device.open("openUnit://settings");
        device.tap("btn_sign_out");
        device.tap("安全退出");
    }

    /** Back to the main page, its user-centre tab, then the profile card. */
    private void toUserInfo() {
        device.back();
        device.tap("我的");
        device.tap("linear_profile");
        assertEquals(UserInfoActivity.class, device.top().getClass());
    }

    // The menu from u.settings, the upgrade check (Bugly finds nothing: 暂无升级信息) and log out back to the login page.
    @Test
    public void settingsMenuUpgradeCheckAndLogOut() {
        String screen = device.screen();
        assertTrue(screen.contains("设置") && screen.contains("修改密码") && screen.contains("意见反馈") && screen.contains("检查更新"));
        device.tap("检查更新");
        assertTrue(ShadowToast.showedToast("暂无升级信息"));
        device.tap("btn_sign_out");
        assertTrue(device.screen().contains("是否确认退出当前账号？"));
        device.tap("安全退出");
        assertEquals(LoginActivity.class, device.top().getClass());
        // After log-out the stored mobile is the empty string, which is how these tests tell that
        // no one is logged in.
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
    }

    // Nickname, mobile (code from the server's log), avatar upload, delete account.
    @Test
    public void profileNicknameMobileAvatarAndDeleteAccount() throws Exception {
        toUserInfo();
        assertTrue(device.screen().contains("演示学员"));
        device.tap("tv_nickname");
        device.type("et_nickname", "小明");
        device.tap("btn_submit");
        assertEquals(UserInfoActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("小明"));
        device.back();
        // The main page's user-centre tab must show the new nickname too, not just the profile
        // page.
        assertTrue(device.screen(), device.screen().contains("小明"));
        device.tap("linear_profile");

        device.tap("tv_mobile_number");
        device.type("et_phone", NEW);
        device.tap("btn_security_code");
        // The code is looked up in the server's log under type "mobile" for the new number, after
        // btn_security_code requested it.
        device.type("et_security_code", device.server.lastCode("mobile", NEW));
        device.tap("btn_submit");
        assertTrue(device.screen().contains(NEW));

        // A short file in the app's cache directory serves as the picked picture; only its path is
        // handed to the page.
        File picture = new File(device.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // onActivityResult is protected on Activity, so it is called through reflection with
        // setAccessible. This delivers a PictureBean under the picture_result extra to the profile
        // page as if the picture selector had returned it.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(device.top(), 21, Activity.RESULT_OK, new Intent().putExtra("picture_result", new PictureBean(picture.getPath())));
        // Settle lets the upload finish; the stored icon must then be a URL under the server's
        // files/avatar_ path.
        device.settle();
        String icon = Pdu.dp.get("p.user.profile.icon");
        assertTrue(icon, icon.startsWith(device.server.url() + "files/avatar_"));

        device.tap("注销账号");
        device.tap("确定注销");
        // After the account is deleted, logging in with NEW must fail as unregistered, which shows
        // the server removed the account rather than only signing out.
        logOut();
        PortalTest.login(device, NEW, "123456");
        assertTrue(ShadowToast.showedToast("该手机号未注册"));
    }

    // Change the password; a wrong old one and a mismatched repeat are refused; the old one no longer logs in.
    @Test
    public void changePassword() {
        device.tap("修改密码");
        assertEquals(UpdatePasswordActivity.class, device.top().getClass());
        // The mismatched repeat is refused first, then the wrong old password; only with the right
        // old password does the page return to SettingActivity.
        device.type("et_old_password", "000000");
        device.type("et_password", "newpass1");
        device.type("et_re_password", "newpass2");
        device.tap("btn_submit");
        assertTrue(ShadowToast.showedToast("两次输入的新密码不一致"));
        device.type("et_re_password", "newpass1");
        device.tap("btn_submit");
        assertTrue(ShadowToast.showedToast("原密码错误"));
        device.type("et_old_password", "123456");
        device.tap("btn_submit");
        assertEquals(SettingActivity.class, device.top().getClass());

        logOut();
        PortalTest.login(device, DEMO, "123456");
        assertTrue(ShadowToast.showedToast("密码错误"));
        PortalTest.login(device, DEMO, "newpass1");
        assertEquals(DEMO, Pdu.dp.get("p.user.profile.mobile"));
    }

    // Feedback with the type chosen from u.settings.feedback.list; an empty one is refused.
    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        device.tap("意见反馈");
        assertEquals(FeedbackActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("在线客服"));
        device.tap("题目纠错"); // the chips show the types' names; the one tapped is the one sent
        device.tap("btn_submit");
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        device.type("et_content", "题目解析很清楚");
        // The counter reads 7/500 because 题目解析很清楚 has seven characters.
        assertTrue(device.screen().contains("7/500"));
        device.tap("btn_submit");
        assertEquals(SettingActivity.class, device.top().getClass());
        // Entry 0 of server.feedback is checked, so this feedback is expected to be the first one
        // the fresh server holds.
        assertEquals("题目解析很清楚", device.server.arr("server.feedback").getJSONObject(0).getString("content"));
        assertEquals("question", device.server.arr("server.feedback").getJSONObject(0).getString("type"));
    }
}
