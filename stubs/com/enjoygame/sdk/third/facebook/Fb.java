// Stand-in for the SDK's Facebook share, which no registry serves: logs the feed under the tag
// "Fb" and answers 0 when the map holds a Url, else 1.
package com.enjoygame.sdk.third.facebook;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class Fb {
    private static Fb instance;

    public interface FeedCallback { void onFeedResult(int code); }

    public static Fb getInstance() {
        if (instance == null) instance = new Fb();
        return instance;
    }

    public void feed(Map<String, String> info, FeedCallback callback) {
        Log.d("Fb", "feed " + info);
        callback.onFeedResult(TextUtils.isEmpty(info.get("Url")) ? 1 : 0);
    }
}
