// Stand-in for Crashlytics: logs keys, the user id and reported exceptions.
package com.crashlytics.android;

import android.util.Log;

public class a_2 extends io.fabric.sdk.android.Kit {
    private static final String TAG = "Crashlytics";

    public static void a(String key, String value) {
        Log.i(TAG, "key " + key + " = " + value);
    }

    public static void a(String userId) {
        Log.i(TAG, "user " + userId);
    }

    public static void a(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }
}
