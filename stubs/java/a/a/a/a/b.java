// Stand-in for the RecyclerView item animators library: the animator the app sets on its list, which is only ever rebuilt whole and so animates no added item.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

public class b extends RecyclerView.ItemAnimator {

    public b(Interpolator interpolator) {
    }
}
