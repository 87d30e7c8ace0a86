package cn.net.dratelix.pdu;

import android.content.Context;
import android.text.TextUtils;

import com.eltavo.teacher.app.R;

/**
 * Settings of the unit framework: the log tag and the server address.
 */
public class AppConfig {
    public static final String LOG_TAG = "Pdu";

    /**
     * The server address: the system property pdu.server when set, else the string resource server_url.
     */
    public static String server(Context context) {
        String server = System.getProperty("pdu.server");
        if (TextUtils.isEmpty(server)) {
            server = context.getString(R.string.server_url);
        }
        return server.endsWith("/") ? server : server + "/";
    }
}
