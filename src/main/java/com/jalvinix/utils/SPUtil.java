/*
 * Wraps one private SharedPreferences file and chooses the typed getter or putter from the runtime
 * type of the default or the value.
 */
package com.jalvinix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one preferences file. A value is read and written with the type of the
 * given default or value (String, Integer or Boolean).
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Looked up on every call; the framework returns the same instance for the same file name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Any default that is neither Integer nor Boolean is cast to String, so a Long default
        // throws ClassCastException. A null default is read as a String.
        return sp.getString(key, (String) defaultObject);
    }

    public static void putAndApply(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, (String) object);
        }
        // apply returns at once and writes to disk in the background.
        editor.apply();
    }

    public static void clear(Context context) {
        // Removes every key in this file, including the stored uid.
        sp(context).edit().clear().apply();
    }
}
