// Stand-in for Fabric: logs the kits it is started with.
package io.a.a.a;

import android.content.Context;
import android.util.Log;

public class c {
    public static void a(Context context, i... kits) {
        for (i kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getName() + " started for " + context.getPackageName());
        }
    }
}
