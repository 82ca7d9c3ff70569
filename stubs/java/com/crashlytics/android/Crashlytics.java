// Stand-in for Crashlytics: logs keys, the user id and reported exceptions.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics extends io.fabric.sdk.android.Kit {
    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void setUserIdentifier(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
