/*
 * Collects device facts into one JSON string: model, brand, OS release and API level from Build,
 * the screen size in pixels from the context's display metrics, and the persisted device id from
 * BaseDataTools.
 */
package com.mitanix.best.oversea.api.unity;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.mitanix.sdk.dataAnalyse.BaseDataTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class SystemInfomation {
    private final Context context;

    public SystemInfomation(Context context) {
        this.context = context;
    }

    public String getJSonString() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("screenWidth", metrics.widthPixels);
            json.put("screenHeight", metrics.heightPixels);
            // getUUid reads preferences through the activity stored in DataAnalyseManage, so
            // DataAnalyseManage.init must already have run. The first call ever creates and saves
            // the id.
            json.put("uuid", BaseDataTools.getUUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
