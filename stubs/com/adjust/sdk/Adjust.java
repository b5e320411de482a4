// Stand-in for Adjust (an ad-attribution service, not rebuilt): logs each tracked event under the
// tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.eventToken + " revenue=" + event.revenue + " " + event.currency);
    }
}
