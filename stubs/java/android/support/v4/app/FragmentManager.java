// Stand-in for the support library's FragmentManager: attaches fragments to its activity and makes their views.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {

    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public View createView(Fragment f, ViewGroup container) {
        View view = f.onCreateView(activity.getLayoutInflater(), container, null);
        f.view = view;
        return view;
    }
}
