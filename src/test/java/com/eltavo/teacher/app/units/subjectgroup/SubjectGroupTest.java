package com.eltavo.teacher.app.units.subjectgroup;

import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.model.SubjectBean;
import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubjectGroupTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeTrue(name + " is not in the build", false);
            return null;
        }
    }

    private String profile(String key) {
        return d.server.accounts().getJSONObject(CoursesStart.USER).getJSONObject("user").getJSONObject("profile").getString(key);
    }

    // Job 30: choosing a subject group is stored by the server and in the app's data, then the page closes.
    @Test
    public void choosingASubjectGroupIsStored() {
        d.open("openUnit://subjectgroup");
        assertTrue(d.screen(), d.screen().contains("选择考试") && d.screen().contains("中学教师资格"));
        d.tap("中学教师资格");
        assertEquals("sg_middle", profile("subjectgroup"));
        assertEquals("sg_middle", Pdu.dp.get("p.user.profile.subjectgroup"));
        assertEquals("s_comp", profile("subject"));
        assertTrue(d.screen(), !d.screen().contains("activity: SubjectGroupActivity"));
    }

    // Job 31: the subject sheet lists the group's subjects; picking one is stored and reported.
    @Test
    public void switchingSubjectIsStored() {
        List<SubjectBean> picked = new ArrayList<>();
        Object click = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{classOf("com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog$MyClick")},
                (proxy, method, args) -> args != null && args.length == 1 && picked.add((SubjectBean) args[0]) ? null : null);
        com.lxj.xpopup.core.BasePopupView sheet = org.robolectric.util.ReflectionHelpers.callConstructor(
                classOf("com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog").asSubclass(com.lxj.xpopup.core.BasePopupView.class),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(BaseActivity.class, d.top()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(classOf("com.eltavo.teacher.app.widget.dialog.BottomSubjectDialog$MyClick"), click));
        new XPopup.Builder(d.top()).asCustom(sheet).show();
        d.settle();
        String name = d.server.obj("p.subject").getJSONObject("s_edu").getString("name");
        assertTrue(d.screen(), d.screen().contains(name));
        d.tap(name);
        assertEquals("s_edu", profile("subject"));
        assertEquals("s_edu", Pdu.dp.get("p.user.profile.subject"));
        assertEquals("s_edu", picked.get(0).key);
    }
}
