package cn.net.dratelix.pdu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.net.dratelix.pdu.cmd.Cmd;

import java.util.UUID;

/**
 * Entry of the unit framework: the data pool dp, the command runner cmd and the settings given by init.
 */
public class Pdu {
    public static DataProvider dp = new DataProvider();
    public static Cmd cmd = Cmd.getInstance();

    public static Context context;
    public static String clientVersion = "";
    public static String unitsPackage;

    /**
     * Keeps the settings and loads dp from the device (again when the application context is a new one).
     */
    public static void init(Context appContext, String clientVersion, String unitsPackage) {
        Context app = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
        Pdu.clientVersion = clientVersion;
        Pdu.unitsPackage = unitsPackage;
        if (context != app) {
            context = app;
            dp.load(app);
        }
    }

    /**
     * A code made once per install and kept in SharedPreferences.
     */
    public static String getClientCode(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("pdu", Context.MODE_PRIVATE);
        String code = sp.getString("client_code", "");
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_code", code).apply();
        }
        return code;
    }
}
