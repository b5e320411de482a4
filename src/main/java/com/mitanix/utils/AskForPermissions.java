/*
 * Walks the permission list set by init and, for the first permission not yet granted, shows a
 * dialog with its title and text. The dialog's only button requests just that permission. Each
 * call handles at most one missing permission. getExplanation lets PermissionCallback look up the
 * same text later.
 */
package com.mitanix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 动态权限申请: desc[i] = {标题, 说明} 对应 permissions[i], 每次只显示一个说明对话框
 */
public class AskForPermissions {
    private static final int REQUEST_CODE = 1024;
    private static Activity mActivity;
    private static String[] mPermissions;
    private static String[][] mDesc;
    private static AlertDialog mDialog;

    public static void init(Activity activity, String[] permissions, String[][] desc) {
        mActivity = activity;
        mPermissions = permissions;
        mDesc = desc;
    }

    public static boolean isPermission(Context context, String permission) {
        // Below Android 6, every permission counts as granted, so no dialog is ever shown there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The explanation that init was given for this permission, or null. */
    static String getExplanation(String permission) {
        for (int i = 0; mPermissions != null && i < mPermissions.length; i++) {
            if (mPermissions[i].equals(permission)) {
                // Matching is by exact name, and with duplicates the first entry wins. desc needs
                // at least as many rows as permissions, each holding a title and a text.
                return mDesc[i][1];
            }
        }
        return null;
    }

    public static void checkPermission() {
        // Dismissing the previous dialog first keeps at most one dialog on screen when this is
        // called repeatedly.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        for (int i = 0; i < mPermissions.length; i++) {
            if (!isPermission(mActivity, mPermissions[i])) {
                final String permission = mPermissions[i];
                // Because the dialog is not cancelable, its button is the only way to close it,
                // and pressing the button always sends the request.
                mDialog = new AlertDialog.Builder(mActivity)
                        .setTitle(mDesc[i][0])
                        .setMessage(mDesc[i][1])
                        .setCancelable(false)
                        .setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The host's permission result comes back with REQUEST_CODE 1024
                                // and holds only this one permission.
                                mActivity.requestPermissions(new String[]{permission}, REQUEST_CODE);
                            }
                        })
                        .show();
                // Returning after the first missing permission means the later ones wait for
                // another call.
                return;
            }
        }
    }
}
