// Stand-in for Fabric: logs the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Kit... kits) {
        // Kits are only logged, never started.
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName() + " started for " + context.getPackageName());
        }
    }
}
