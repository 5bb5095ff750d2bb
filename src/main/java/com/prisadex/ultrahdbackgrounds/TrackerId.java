package com.prisadex.ultrahdbackgrounds;

/**
 * Enum used to identify the tracker that needs to be used for tracking.
 */
public enum TrackerId {
    /**
     * Passed to AnalyticsApplication.getTracker; ImageActivity asks for APP_TRACKER.
     */
    APP_TRACKER,
    GLOBAL_TRACKER,
    E_COMMERCE_TRACKER,
}
