package com.eltavo.teacher.app.pdu.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The open unit pages, oldest first (BaseActivity adds itself on create and removes itself on destroy).
 */
public class AtyManager {
    private static AtyManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private AtyManager() {
    }

    public static synchronized AtyManager getInstance() {
        if (instance == null) instance = new AtyManager();
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** A copy of the open pages, oldest first. */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The newest open page, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isExistActivity(Class<?> cls) {
        for (Activity a : getActivities()) {
            if (a.getClass() == cls && !a.isFinishing()) return true;
        }
        return false;
    }

    public void finishAllActivity() {
        for (Activity a : getActivities()) a.finish();
    }

    /** Starts the app again from its launcher page and closes every page. */
    public void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        finishAllActivity();
        activity.finish();
    }
}
