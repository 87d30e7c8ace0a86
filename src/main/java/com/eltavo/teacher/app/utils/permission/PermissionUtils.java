/*
 * Sends the user to the system details screen for this app, where permissions can be granted by
 * hand.
 */
package com.eltavo.teacher.app.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限设置
 */
public class PermissionUtils {

    /**
     * 打开本应用的系统设置页，用户在那里开启权限
     */
    public static void toPermissionSetting(Context context) throws NoSuchFieldException, IllegalAccessException {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the call work from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
