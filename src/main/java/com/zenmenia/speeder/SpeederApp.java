package com.zenmenia.speeder;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zenmenia.speeder.lite.R;

import java.util.HashMap;

/**
 * The application: holds the analytics Trackers that the activities share.
 */
public class SpeederApp extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Makes the Tracker for the name on first use and hands back the same one from then on.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // The check and the put run under the method's lock, so two callers at once still get one
        // Tracker per name.
        if (!mTrackers.containsKey(trackerId)) {
            // Every name gets a Tracker for the same ga_trackingId string.
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
