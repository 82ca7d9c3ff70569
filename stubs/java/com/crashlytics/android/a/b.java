// Stand-in for Answers (Fabric kit): logs the events it is given.
package com.crashlytics.android.a;

import android.util.Log;

public class b extends io.fabric.sdk.android.Kit {
    private static b instance;

    public b() {
        instance = this;
    }

    public static synchronized b c() {
        return instance != null ? instance : new b();
    }

    public void a(d<?> event) {
        Log.i("Answers", event.toString());
    }
}
