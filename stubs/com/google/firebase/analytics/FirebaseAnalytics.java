// Stand-in for Firebase Analytics (Google's analytics service, not rebuilt): logs each event under
// the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Any name is logged here, whereas Firebase Analytics itself drops events whose name is
        // not 1 to 40 letters, digits or underscores starting with a letter.
        Log.d("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
