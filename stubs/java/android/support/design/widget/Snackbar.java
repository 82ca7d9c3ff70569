// Stand-in for the design library's Snackbar: a text bar at the bottom of the content frame, removed after its duration.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {

    private final FrameLayout parent;
    private final String text;
    private final int duration;

    private Snackbar(FrameLayout parent, String text, int duration) {
        this.parent = parent;
        this.text = text;
        this.duration = duration;
    }

    public static Snackbar make(View view, String text, int duration) {
        FrameLayout fallback = null;
        Object current = view;
        while (current instanceof View) {
            if (current instanceof FrameLayout) {
                fallback = (FrameLayout) current;
                if (fallback.getId() == android.R.id.content) {
                    break;
                }
            }
            current = ((View) current).getParent();
        }
        if (fallback == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(fallback, text, duration);
    }

    public void show() {
        final TextView bar = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setTextSize(14);
        bar.setBackgroundColor(0xFF323232);
        bar.setPadding((int) (24 * density), (int) (14 * density), (int) (24 * density), (int) (14 * density));
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Any duration not above zero shows for 1500 ms here. The library keeps LENGTH_INDEFINITE
        // up until it is dismissed and shows LENGTH_LONG for 2750 ms.
        parent.postDelayed(() -> parent.removeView(bar), duration > 0 ? duration : 1500);
    }
}
