/*
 * An Application subclass that creates analytics trackers lazily and caches one per TrackerId, all
 * bound to the same property id.
 */
package com.prisadex.ultrahdbackgrounds;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application that hands out one analytics tracker per TrackerId, made on first use.
 */
public class AnalyticsApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";
    private final HashMap<TrackerId, Tracker> trackers = new HashMap<>();

    /**
     * synchronized so that two threads asking for the same id at once cannot create two trackers.
     * Later calls return the cached tracker.
     */
    public synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return trackers.get(trackerId);
    }
}
