/*
 * Checks the reply handling of ApiHelper against a StubServer, reached through the pdu.server
 * system property set before Pdu.init. call clears got, posts one request and records either the
 * c.dpstatus.updated value read inside onSuccess or the error text. await then pumps the main
 * looper until no request is in flight. Each test starts a fresh server and stops it afterwards.
 */
package cn.net.dratelix.pdu;

import android.app.Application;
import android.os.Looper;

import com.eltavo.teacher.app.pdu.base.ApiErrorResult;
import com.eltavo.teacher.app.utils.ApiHelper;
import com.eltavo.teacher.app.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server envelope rules of the framework: dp before the callback, failures to onError
 * or a toast, network failure, submit queues, dp kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PduTest {
    private StubServer server;
    private Application app;
    /**
     * Index 0 holds what onSuccess saw and index 1 the error text; call resets both.
     */
    private final String[] got = new String[2];

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // The tests point this at port 1 of the local host to make a call fail with a network
        // error, then restore it.
        System.setProperty("pdu.server", "http://127.0.0.1:" + server.port() + "/");
        app = RuntimeEnvironment.getApplication();
        Pdu.init(app, "a_1.0.0.9", app.getPackageName() + ".units");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void call(String url, String body) {
        // Resetting first keeps an earlier call's outcome from passing for this one.
        got[0] = got[1] = null;
        new ApiHelper(app).post(url, body, new ApiErrorResult() {
            @Override
            public void onSuccess(String result) {
                // Reading the pool inside the callback shows the reply's dp was applied before
                // onSuccess ran.
                got[0] = Pdu.dp.get("c.dpstatus.updated");
            }

            @Override
            public void onError(String error) {
                got[1] = error;
            }
        }, null);
        await();
    }

    private static void await() {
        // At most 500 rounds of 10 ms, about five seconds, while ApiHelper.inFlight is above zero.
        // Each round runs the queued main-thread tasks, where replies are delivered.
        for (int i = 0; i < 500 && ApiHelper.inFlight() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        // A last idle runs tasks the final reply posted after the in-flight count reached zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyDpIsAppliedBeforeTheCallbackAndKept() {
        call("startup/init", null);
        assertFalse(got[0].isEmpty());
        // a new start of the app reads the pool back from the device
        Pdu.context = null;
        Pdu.dp = new DataProvider();
        Pdu.init(app, "a_1.0.0.9", app.getPackageName() + ".units");
        assertEquals(got[0], Pdu.dp.get("c.dpstatus.updated"));
    }

    @Test
    public void failuresGoToOnErrorOrAToast() {
        call("portal/login", "{\"mobile\":\"19900000000\",\"password\":\"x\"}");
        // An rt.s of "0" marks failure, and the error text keeps rt.d.msg as rt.m.
        assertEquals("0", JsonUtil.getJsonData(got[1], "rt.s"));
        assertEquals(JsonUtil.getJsonData(got[1], "rt.m"), JsonUtil.getJsonData(got[1], "rt.d.msg"));

        // Only a success handler is given here, so the server's failure message must show as a
        // toast.
        new ApiHelper(app).post("portal/login", "{}", result -> got[0] = result, null);
        await();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        System.setProperty("pdu.server", "http://127.0.0.1:1/");
        call("startup/init", null);
        assertEquals("0", JsonUtil.getJsonData(got[1], "rt.s"));
        assertTrue(JsonUtil.getJsonData(got[1], "rt.m").contains("网络"));
    }

    @Test
    public void submitQueueRidesOnTheNextCall() {
        // newSubmitQueue gives a dp path; what is stored there rides on the next call.
        String path = Pdu.dp.newSubmitQueue("all");
        Pdu.dp.set(path, "{\"action\":\"submit_look_time\",\"datas\":{}}");
        String server = System.getProperty("pdu.server");
        System.setProperty("pdu.server", "http://127.0.0.1:1/");
        call("startup/init", null);
        assertEquals("submit_look_time", JsonUtil.getJsonData(Pdu.dp.get(path), "action")); // kept when the call fails
        System.setProperty("pdu.server", server);
        call("startup/init", null);
        // After a call that succeeds, the queue entry reads back as an empty string.
        assertEquals("", Pdu.dp.get(path));
    }
}
