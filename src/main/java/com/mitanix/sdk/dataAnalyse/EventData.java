/*
 * Sends one custom analytics event. The caller's JSON object is extended with the player, device,
 * version, channel and platform from DataAnalyseManage, then posted as a JSON body to the stored
 * report URL. The call blocks until the response code is read, and every failure, from bad JSON to
 * network errors, is only logged.
 */
package com.mitanix.sdk.dataAnalyse;

import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义事件: 在调用线程上 POST 到统计地址
 */
public class EventData {
    private static final String TAG = "EventData";
    private static EventData instance;

    public static EventData getInstance() {
        if (instance == null) {
            instance = new EventData();
        }
        return instance;
    }

    public void custom(String json) {
        DataAnalyseManage manage = DataAnalyseManage.getInstance();
        try {
            JSONObject event = new JSONObject(json);
            // These keys overwrite same-named keys in the caller's JSON. A null value such as an
            // unset openId removes the key, because JSONObject.put with null removes.
            event.put("openId", manage.openId);
            event.put("deviceId", BaseDataTools.getUUid());
            event.put("version", manage.versionName);
            event.put("channel", manage.channelId);
            event.put("platform", manage.platform);

            // A null or malformed httpAddress throws here and is caught like any other failure.
            HttpURLConnection urlConn = (HttpURLConnection) new URL(manage.httpAddress).openConnection();
            urlConn.setConnectTimeout(5000);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = urlConn.getOutputStream();
            out.write(event.toString().getBytes("UTF-8"));
            out.close();
            // getResponseCode is the step that waits for the server's reply; the response body is
            // never read.
            Log.d(TAG, "custom result>>" + urlConn.getResponseCode());
            urlConn.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "custom failed>>" + json, e);
        }
    }
}
