package com.eltavo.teacher.app.pdu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.base.BaseMainActivity;
import com.eltavo.teacher.app.pdu.utils.AtyManager;

import java.util.List;

/**
 * A unit: a key (u.&lt;unitKey&gt; in Pdu.dp, &lt;unitKey&gt;/init on the server), the container it lives in
 * ("main" = a tab of the main page), whether it becomes the root of the page stack, and its main page.
 */
public abstract class BaseUnit implements Parcelable {
    private static final String TAG = AppConfig.LOG_TAG + "-BaseUnit";
    /** Intent extra that carries the unit to its page. */
    public static final String UNIT = "pdu_unit";

    public String unitKey;
    public String containerKey;
    public boolean rootStack;
    public boolean anim = true;
    public String construct = BaseUnitActivity.LOCAL;
    /** JSON text of the command's parameters ("null" when it had none). */
    public String param;

    public BaseUnit() {
    }

    protected BaseUnit(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootStack = in.readByte() != 0;
        anim = in.readByte() != 0;
        construct = in.readString();
        param = in.readString();
    }

    public abstract Class<?> getMainPage();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootStack ? 1 : 0));
        dest.writeByte((byte) (anim ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(param);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shows the unit: a "main" unit becomes the current tab of the open main page (or starts the main page),
     * any other unit starts its main page with itself in the intent. A root unit closes the pages below it.
     */
    public void open(String name, Activity car) {
        Context context = car != null ? car : Pdu.context;
        if (context == null) {
            Log.e(TAG, "no context to open " + name);
            return;
        }
        List<Activity> open = AtyManager.getInstance().getActivities();
        if (TextUtils.equals(containerKey, "main")) {
            for (int i = open.size() - 1; i >= 0; i--) {
                Activity a = open.get(i);
                if (a instanceof BaseMainActivity && !a.isFinishing()) {
                    if (rootStack) {
                        for (int j = open.size() - 1; j > i; j--) open.get(j).finish();
                    }
                    ((BaseMainActivity) a).changeFragment(this);
                    return;
                }
            }
        }
        Class<?> page = getMainPage();
        if (page == null) {
            Log.e(TAG, "unit " + name + " has no page for " + param);
            return;
        }
        Intent intent = new Intent(context, page);
        intent.putExtra(UNIT, this);
        if (car == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (car != null && !anim) car.overridePendingTransition(0, 0);
        if (rootStack) {
            for (Activity a : open) a.finish();
        }
    }
}
