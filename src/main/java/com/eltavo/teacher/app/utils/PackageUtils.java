/*
 * Returns the application's package name from the given context.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;

/**
 * 应用包信息
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
