/*
 * Helps lay out the game around a display cutout: it opts the window into drawing under the
 * short-edge cutout, reads the platform status bar height, and reports the device model.
 */
package com.mitanix.screenadapter;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏适配
 */
public class ScreenAdaptation {
    /** Lets the window use the cutout area (Android 9 and later); returns whether the screen has one. */
    public static boolean StartScreenAdapation(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        // getRootWindowInsets is null until the decor view is attached. A call made before the
        // window is shown therefore reports no cutout.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimen is looked up by name. An id of 0 means it does not exist, and the
        // height falls back to 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String GetModel() {
        return Build.MODEL;
    }
}
