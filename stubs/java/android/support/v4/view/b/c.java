// Stand-in for the support library's fast-out-slow-in interpolator: the Material standard easing curve.
package android.support.v4.view.b;

import android.view.animation.PathInterpolator;

public class c extends PathInterpolator {

    public c() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
