package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The protocol the app relies on: envelope, dp delivery, errors, session per client code. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-Client-Code", "test-client");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void registerLoginAndErrors() throws Exception {
        JSONObject start = post("startup/init", "{}");
        assertEquals(1, start.getJSONObject("rt").getIntValue("s"));
        assertEquals("openUnit://portal", start.getJSONObject("rt").getJSONObject("d").getString("cmd"));
        assertTrue(start.getJSONObject("dp").getJSONObject("c").getJSONObject("dpstatus").getLongValue("updated") > 0);
        assertTrue(start.getJSONObject("dp").getJSONObject("p").getJSONObject("user").isEmpty());

        post("user_reg/sendCode", "{\"mobile\":\"13700000001\",\"type\":\"regist\"}");
        JSONObject wrong = post("user_reg/register", "{\"mobile\":\"13700000001\",\"code\":\"x\",\"password\":\"secret1\"}");
        assertEquals(0, wrong.getJSONObject("rt").getIntValue("s"));
        assertEquals("验证码错误", wrong.getJSONObject("rt").getJSONObject("d").getString("msg"));
        String code = server.lastCode("regist", "13700000001");
        JSONObject reg = post("user_reg/register", "{\"mobile\":\"13700000001\",\"code\":\"" + code + "\",\"password\":\"secret1\",\"submit_queue\":[]}");
        assertEquals(1, reg.getJSONObject("rt").getIntValue("s"));
        assertEquals("13700000001", reg.getJSONObject("dp").getJSONObject("p.user").getJSONObject("profile").getString("mobile"));

        post("settings/loginOut", "{}");
        assertEquals("密码错误", post("portal/login", "{\"mobile\":\"13700000001\",\"password\":\"secret2\"}").getJSONObject("rt").getString("m"));
        JSONObject login = post("portal/login", "{\"mobile\":\"13700000001\",\"password\":\"secret1\"}");
        assertEquals(1, login.getJSONObject("rt").getIntValue("s"));
        assertTrue(post("startup/init", "{}").getJSONObject("dp").getJSONObject("p").getJSONObject("user").containsKey("profile"));
    }
}
