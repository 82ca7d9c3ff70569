// Stand-in for the RecyclerView item animators library: added item views scale and fade in with the given interpolator.
package a.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

public class b extends RecyclerView.ItemAnimator {

    private final Interpolator interpolator;

    public b(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setAlpha(0f);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(interpolator).start();
    }
}
