// Stand-in for the support library's linear-out-slow-in interpolator: the Material deceleration curve.
package android.support.v4.view.b;

import android.view.animation.PathInterpolator;

public class a_2 extends PathInterpolator {

    public a_2() {
        super(0f, 0f, 0.2f, 1f);
    }
}
