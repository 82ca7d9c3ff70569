// Stand-in for the support library's LinearOutSlowInInterpolator: the Material deceleration curve.
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

public class LinearOutSlowInInterpolator extends PathInterpolator {

    public LinearOutSlowInInterpolator() {
        super(0f, 0f, 0.2f, 1f);
    }
}
