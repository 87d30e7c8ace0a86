package com.eltavo.teacher.app.units.identity;

import com.eltavo.teacher.app.testing.Device;
import com.eltavo.teacher.app.units.course.CoursesStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    private Device d;

    @Before
    public void start() {
        d = CoursesStart.loggedIn();
    }

    @After
    public void close() {
        d.close();
    }

    // The membership page shows its benefits; buying runs the transaction command.
    @Test
    public void membershipShowsBenefitsAndBuysThroughTransaction() {
        d.open("openUnit://identity");
        String screen = d.screen();
        assertTrue(screen, screen.contains("activity: IdentityCourseActivity") && screen.contains("VIP会员"));
        assertTrue(screen, screen.contains("年度会员仅需299.00元") && screen.contains("立即开通")
                && CoursesStart.row(d, "综合素质精讲课") != null);
        // The purchase view must still offer 立即开通 next to 开通会员 before btn_buy is tapped.
        d.tap("btn_identity");
        screen = d.screen();
        assertTrue(screen, screen.contains("开通会员") && screen.contains("立即开通"));
        d.tap("btn_buy");
        assertTrue(d.screen(), d.screen().contains("activity: TransactionActivity"));
    }
}
