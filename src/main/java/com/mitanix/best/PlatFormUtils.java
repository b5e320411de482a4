/*
 * Looks up one application-level meta-data entry from the manifest by key and returns it as text.
 * It returns null when the key, the whole bundle or the package record is missing.
 */
package com.mitanix.best;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data
 */
public class PlatFormUtils {
    public static String getValueByName(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // Values that are not strings are stringified, so an integer entry 1 comes back as
            // "1".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
