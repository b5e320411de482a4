// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): the receiving end of the plugin's
// messages, logged under the tag "Unity" as "gameObject.method message".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
