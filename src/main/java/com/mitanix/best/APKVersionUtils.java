/*
 * Reads the running app's own package record from PackageManager and returns its version code,
 * version name or package name. Each getter makes a fresh lookup with flags 0.
 */
package com.mitanix.best;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class APKVersionUtils {
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the calling app's own package name. A miss is rethrown unchecked, so
            // a getter never works on a null PackageInfo.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVerName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }
}
