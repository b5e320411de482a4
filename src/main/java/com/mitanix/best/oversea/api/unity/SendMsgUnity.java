/*
 * Builds the JSON replies for the Unity side, each with a name, status and data field. It delivers
 * them through UnityPlayer.UnitySendMessage to the GameObject and method fixed at construction.
 */
package com.mitanix.best.oversea.api.unity;

import android.util.Log;

import com.mitanix.best.ParamsConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 回调: 游戏脚本传入接收消息的 GameObject 名称和方法名
 */
public class SendMsgUnity {
    private final String gameObject;
    private final String method;

    public SendMsgUnity(String gameObject, String method) {
        this.gameObject = gameObject;
        this.method = method;
    }

    public String ToJson(String name, int status) {
        // The two-argument form sends an empty data string, as XLAndroidUtility does when it
        // answers a failure with status 1.
        return ToJson(name, status, "");
    }

    public String ToJson(String name, int status, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put(ParamsConfig.STATUS, status);
            json.put(ParamsConfig.DATA, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public void CallUnity(String json) {
        Log.d("SendMsgUnity", "CallUnity >> " + json);
        // Every reply from this instance goes to the same final GameObject and method, so Unity
        // sorts them only by the JSON's name field.
        UnityPlayer.UnitySendMessage(gameObject, method, json);
    }
}
