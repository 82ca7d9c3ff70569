/*
 * A fragment whose whole view is one layout resource, given as an id when the fragment is created.
 * The id is kept in the arguments, so a recreated fragment inflates the same layout.
 */
package com.dalvatra.sinonimos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment {

    private static final String ARG_LAYOUT = "layout_res";

    public static LayoutFragment newInstance(int layoutRes) {
        LayoutFragment fragment = new LayoutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the fragment system attaches the
        // view itself.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
    }
}
