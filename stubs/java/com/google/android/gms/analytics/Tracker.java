// Stand-in for Google Play services' analytics Tracker (not served): nothing leaves the device;
// every hit is logged and kept, with the screen name set at the time, so a run can read them.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * The real send queues the hit for Google Analytics, and the real Tracker has no getSentHits.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (screenName != null) {
            kept.put("screen", screenName);
        }
        sentHits.add(kept);
        Log.i("Tracker", trackingId + " " + kept);
    }

    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }
}
