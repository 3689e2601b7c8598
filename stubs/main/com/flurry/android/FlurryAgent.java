package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry's analytics SDK, which can't be had here (the versions served no longer take
 * the API key when a session starts): the four calls the app makes, each logged through
 * android.util.Log under the tag "Analytics" instead of being sent.
 */
public final class FlurryAgent {

    private static final String TAG = "Analytics";

    private FlurryAgent() {}

    /** Starts a session for a screen. */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start " + context.getClass().getSimpleName());
    }

    /** Ends a screen's session. */
    public static void onEndSession(Context context) {
        Log.i(TAG, "end " + context.getClass().getSimpleName());
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
