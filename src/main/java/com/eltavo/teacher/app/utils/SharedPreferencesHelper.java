/*
 * Stores and reads typed values in one private SharedPreferences file, choosing the typed setter
 * or getter from the runtime class of the value or of the default. Each instance opens its file
 * once in the constructor. Writes use apply, so put and remove return before the data reaches
 * disk, while later reads through the same file already see the new value.
 */
package com.eltavo.teacher.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，值按类型存取（String、Integer、Boolean、Float、Long）
 */
public class SharedPreferencesHelper {

    /**
     * File opened by the one-argument constructor, so every helper built without a name shares the
     * same keys.
     */
    private static final String DEFAULT_FILE = "app_data";

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context) {
        this(context, DEFAULT_FILE);
    }

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not an Integer, Boolean, Float or Long is stored as text via
     * String.valueOf. A Double or a Short, for example, becomes a string and must be read back
     * with a String default.
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 读取 key，按 defaultObject 的类型取值
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The default's type decides which getter runs. If the key holds another type, the
        // platform getter throws ClassCastException. For example, a key written with put(key, 5)
        // and read with the default "0" fails this way.
        if (defaultObject instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // A null default ends up here and yields null when the key is absent.
            return sharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
