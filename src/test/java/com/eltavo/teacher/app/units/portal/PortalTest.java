package com.eltavo.teacher.app.units.portal;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.R;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.portal.page.LoginActivity;
import com.eltavo.teacher.app.units.portal.page.RegisterActivity;
import com.eltavo.teacher.app.units.portal.page.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    static final String DEMO = "13800138000", DEMO_PASSWORD = "123456", NEW = "13912345678";
    private Device device;

    /** A fresh install up to the login page: consent, permissions, the guide, 立即开始. */
    public static Device toLogin() {
        Device device = Device.launch();
        device.tap("同意");
        device.permissions(true);
        ViewPager pager = device.top().findViewById(R.id.viewPager);
        if (pager != null) { // the first-run guide, when the app shows it
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            device.settle();
            device.tap("立即开始");
        }
        assertEquals(LoginActivity.class, device.top().getClass());
        return device;
    }

    public static void login(Device device, String mobile, String password) {
        device.type("et_phone", mobile);
        device.type("et_password", password);
        device.tap("btn_login");
    }

    @Before
    public void start() {
        device = toLogin();
    }

    @After
    public void close() {
        device.close();
    }

    private String unitOnTop() {
        return ((BaseActivity) device.top()).baseUnit.unitKey;
    }

    private boolean enabled(String id) {
        return device.find(id).isEnabled();
    }

    /** Register or reset: asks for a code, reads it from the server's log, fills the form and submits. */
    private void withCode(String type, String mobile, String password) {
        device.type("et_phone", mobile);
        device.tap("btn_security_code");
        device.type("et_security_code", device.server.lastCode(type, mobile));
        device.type("et_password", password);
    }

    // The login page shows the server's u.portal texts; the button waits for 11 + 6 characters; a right
    // password logs in and opens what the server's command says.
    @Test
    public void logInWithPhoneAndPassword() {
        assertTrue(device.screen().contains("欢迎登录 教师资格考试题库"));
        assertTrue(device.screen().contains("用户协议"));
        device.type("et_phone", "1380013800");
        device.type("et_password", DEMO_PASSWORD);
        assertFalse(enabled("btn_login"));
        device.type("et_phone", DEMO);
        device.type("et_password", "12345");
        assertFalse(enabled("btn_login"));
        device.type("et_password", DEMO_PASSWORD);
        assertTrue(enabled("btn_login"));
        device.tap("btn_login");
        assertEquals(DEMO, Pdu.dp.get("p.user.profile.mobile"));
        assertNotEquals("portal", unitOnTop());
    }

    @Test
    public void wrongPasswordOrUnknownMobileShowsTheServersMessage() {
        login(device, DEMO, "654321");
        assertTrue(ShadowToast.showedToast("密码错误"));
        login(device, "13700000000", DEMO_PASSWORD);
        assertTrue(ShadowToast.showedToast("该手机号未注册"));
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
    }

    // The WeChat button shows only when login.other_login.btn_list has weixin; the sign-in stand-in
    // ends in cancel or failure and the login page stays.
    @Test
    public void weChatLogInEndsInTheSignInStandInsAnswer() {
        assertEquals(View.VISIBLE, device.find("btn_login_wechat").getVisibility());
        device.tap("btn_login_wechat");
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));

        Pdu.dp.set("u.portal.login.other_login.btn_list", "{\"qq\":{}}");
        ((BaseActivity) device.top()).constructUnitData();
        assertEquals(View.GONE, device.top().findViewById(R.id.btn_login_wechat).getVisibility());
    }

    // Register with the code from the server's log; then log out and in again with that password.
    @Test
    public void registerWithAnSmsCode() {
        device.tap("btn_register");
        assertEquals(RegisterActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("注册账号"));
        withCode("regist", NEW, "abc123");
        device.tap("btn_register");
        assertTrue(ShadowToast.showedToast("请先仔细阅读并同意《用户服务协议》"));
        device.tap("checkBox");
        device.tap("btn_register");
        assertEquals(NEW, Pdu.dp.get("p.user.profile.mobile"));

        device.open("openUnit://portal");
        login(device, NEW, "abc123");
        assertEquals(NEW, Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void registeringATakenMobileOrAWrongCodeIsRefused() {
        device.tap("btn_register");
        device.type("et_phone", DEMO);
        device.tap("btn_security_code");
        assertTrue(ShadowToast.showedToast("该手机号已注册"));
        withCode("regist", NEW, "abc123");
        device.type("et_security_code", "000000".equals(device.server.lastCode("regist", NEW)) ? "111111" : "000000");
        device.tap("checkBox");
        device.tap("btn_register");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertEquals(RegisterActivity.class, device.top().getClass());
    }

    // Reset a forgotten password with a code; the new one logs in, the old one no longer does.
    @Test
    public void resetAForgottenPassword() {
        device.tap("btn_reset_password");
        assertEquals(ResetPasswordActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("找回密码"));
        withCode("findpassword", DEMO, "newpass1");
        device.tap("确认");
        assertEquals(LoginActivity.class, device.top().getClass());
        login(device, DEMO, DEMO_PASSWORD);
        assertTrue(ShadowToast.showedToast("密码错误"));
        login(device, DEMO, "newpass1");
        assertEquals(DEMO, Pdu.dp.get("p.user.profile.mobile"));
    }

    // Bind a mobile number (the page the server opens after a first WeChat sign-in): the signed-in account
    // gets the mobile and password, with the code from the server's log; "from" comes from the unit's parameter.
    @Test
    public void bindAMobileNumber() {
        login(device, DEMO, DEMO_PASSWORD);
        device.open("openUnit://binding?from=weixin");
        assertEquals("binding", unitOnTop());
        assertTrue(device.screen().contains("绑定手机号"));
        withCode("regist", NEW, "abc123");
        device.tap("checkBox");
        device.tap("绑定");
        assertNotEquals("binding", unitOnTop());
        assertEquals(NEW, Pdu.dp.get("p.user.profile.mobile"));
        device.open("openUnit://portal");
        login(device, NEW, "abc123");
        assertEquals(NEW, Pdu.dp.get("p.user.profile.mobile"));
    }
}
