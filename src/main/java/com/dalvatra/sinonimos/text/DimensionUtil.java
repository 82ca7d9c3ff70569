/*
 * Converts dp values to pixels and reads the status bar height, either from the system resource or
 * as a fixed 24dp fallback.
 */
package com.dalvatra.sinonimos.text;

import android.content.Context;
import android.content.res.Resources;

public class DimensionUtil {

    /**
     * Uses the system display density, so no Context is needed; at density 2, 12dp gives 24px.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The system's status bar height in pixels, or 0 when the platform defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getDefaultStatusBarHeight(Context context) {
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }
}
