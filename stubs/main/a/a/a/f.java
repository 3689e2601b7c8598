package a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK, which can't be had here: the four calls the app makes, each
 * logged through android.util.Log under the tag "Analytics" instead of being sent.
 */
public final class f {

    private static final String TAG = "Analytics";

    private f() {}

    /** Starts a session for a screen. */
    public static void c(Context context, String apiKey) {
        Log.i(TAG, "start " + context.getClass().getSimpleName());
    }

    /** Ends a screen's session. */
    public static void a(Context context) {
        Log.i(TAG, "end " + context.getClass().getSimpleName());
    }

    public static void c(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
