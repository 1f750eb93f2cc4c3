package app.base.common.util;

import android.content.Context;

import app.stats.UmengTracker;

/**
 * Sends a named event to the analytics SDK.
 */
public class EventLogger {

    public static void log(Context context, String event) {
        UmengTracker.trackEvent(context, event);
    }
}
