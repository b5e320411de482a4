/*
 * Stores and reads values in one private preferences file. The stored type follows the runtime
 * type of the value or of the default: a Boolean stays a boolean, and everything else is saved as
 * its String.valueOf text.
 */
package com.mitanix.best;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在同一个 SharedPreferences 文件中, 类型由传入的值决定 (Boolean 或 String)
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "best_sdk";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything that is not a Boolean is saved as text, including numbers and null; a null
            // value becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default that is not a Boolean must be a String or null, or the cast throws. Reading a
        // key stored as a boolean through this path throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
