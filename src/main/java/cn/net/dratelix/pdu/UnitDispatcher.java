package cn.net.dratelix.pdu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.utils.AtyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries out the commands Cmd parses. A unit key "x_y" names the class &lt;unitsPackage&gt;.x_y.X_y.
 */
public class UnitDispatcher {
    private static final String TAG = AppConfig.LOG_TAG + "-UnitDispatcher";
    private static UnitDispatcher instance;

    private UnitDispatcher() {
    }

    public static synchronized UnitDispatcher getInstance() {
        if (instance == null) instance = new UnitDispatcher();
        return instance;
    }

    /** openUnit://key?a=b — makes the unit, gives it the parameters and opens its page. */
    public void openUnit(Context context, String unitUri, String paramJson) {
        BaseUnit unit = newUnit(context, unitUri);
        if (unit == null) return;
        unit.param = paramJson;
        unit.open(unitUri, activity(context));
    }

    /** openWidget://key?a=b — a unit opened over the current page (no container, no new root). */
    public void openWidget(Context context, String unitUri, String paramJson) {
        BaseUnit unit = newUnit(context, unitUri);
        if (unit == null) return;
        unit.param = paramJson;
        unit.containerKey = null;
        unit.rootStack = false;
        unit.open(unitUri, activity(context));
    }

    /**
     * back://key?a=b — closes the pages above the newest open page of unit key and hands it the parameters
     * (reload); with no such page, closes the current page.
     */
    public void goBack(Context context, String unitUri, String paramJson) {
        List<Activity> list = AtyManager.getInstance().getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i);
            if (a instanceof BaseActivity && isUnit((BaseActivity) a, unitUri)) {
                for (int j = list.size() - 1; j > i; j--) list.get(j).finish();
                ((BaseActivity) a).reload(paramJson);
                return;
            }
        }
        Activity current = activity(context);
        if (current == null && !list.isEmpty()) current = list.get(list.size() - 1);
        if (current != null) current.finish();
    }

    /** closeUnit://key — closes every open page of unit key. */
    public void closeUnit(Context context, String unitUri, String paramJson) {
        for (Activity a : AtyManager.getInstance().getActivities()) {
            if (a instanceof BaseActivity && isUnit((BaseActivity) a, unitUri)) a.finish();
        }
    }

    /**
     * doFunction://name?a=b — runs a function of the current page: postApi (a call the server asks for) or
     * reload; other names are logged.
     */
    public void doFunction(Context context, String unitUri, String paramJson) {
        Activity a = activity(context);
        List<Activity> list = AtyManager.getInstance().getActivities();
        if (!(a instanceof BaseActivity) && !list.isEmpty()) a = list.get(list.size() - 1);
        if (!(a instanceof BaseActivity)) {
            Log.e(TAG, "doFunction without a page: " + unitUri);
            return;
        }
        switch (unitUri) {
            case "postApi":
                ((BaseActivity) a).postApi(a, paramJson);
                break;
            case "reload":
                ((BaseActivity) a).reload(paramJson);
                break;
            default:
                Log.e(TAG, "unknown function: " + unitUri);
        }
    }

    private static boolean isUnit(BaseActivity a, String unitKey) {
        return !a.isFinishing() && a.baseUnit != null && TextUtils.equals(a.baseUnit.unitKey, unitKey);
    }

    private BaseUnit newUnit(Context context, String unitUri) {
        String key = unitUri.trim();
        if (key.isEmpty() || !key.matches("[A-Za-z0-9_]+")) {
            Log.e(TAG, "bad unit key: " + unitUri);
            return null;
        }
        String pkg = Pdu.unitsPackage;
        if (TextUtils.isEmpty(pkg)) pkg = context.getPackageName() + ".units";
        String name = pkg + "." + key + "." + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        try {
            Object unit = Class.forName(name).newInstance();
            if (unit instanceof BaseUnit) return (BaseUnit) unit;
            Log.e(TAG, name + " is not a unit");
        } catch (Throwable e) {
            Log.e(TAG, "no unit " + unitUri + " (" + name + "): " + e);
        }
        return null;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
