// Stand-in for Firebase Analytics: logs each event and its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Only writes the event to the log here, whereas Firebase Analytics queues events and uploads
     * them.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String SEARCH_TERM = "search_term";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String SEARCH = "search";
    }
}
