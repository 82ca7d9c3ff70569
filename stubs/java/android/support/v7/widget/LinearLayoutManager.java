// Stand-in for the RecyclerView LinearLayoutManager: the vertical column RecyclerView lays out.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
