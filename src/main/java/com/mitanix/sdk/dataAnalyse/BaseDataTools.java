/*
 * Supplies the device id used by the analytics and device-info code. It stores the id through
 * SharedPreferencesUtils, using the activity held by DataAnalyseManage.
 */
package com.mitanix.sdk.dataAnalyse;

import android.text.TextUtils;

import com.mitanix.best.SharedPreferencesUtils;

import java.util.UUID;

public class BaseDataTools {
    private static final String KEY_UUID = "uuid";

    /** A random UUID made once and kept in preferences, so one device always answers the same id. */
    public static String getUUid() {
        DataAnalyseManage manage = DataAnalyseManage.getInstance();
        String uuid = (String) SharedPreferencesUtils.getParam(manage.context, KEY_UUID, "");
        // A missing key (default "") and an empty stored value both lead to a new id, which is
        // saved before it is returned.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtils.setParam(manage.context, KEY_UUID, uuid);
        }
        return uuid;
    }
}
