/*
 * Handles a permission result by showing a short toast for each denied permission, using the
 * explanation registered in AskForPermissions. requestCode is not checked.
 */
package com.mitanix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 权限申请结果: 被拒绝的权限提示其说明
 */
public class PermissionCallback {
    public static void getPermissions(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // getExplanation returns null for a permission that was never passed to init.
                Toast.makeText(context, AskForPermissions.getExplanation(permissions[i]), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
