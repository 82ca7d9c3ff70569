// Stand-in for the support library's FragmentPagerAdapter: each page is the view of a Fragment.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Calls getItem on every instantiation. The library first reuses a fragment it already
        // added under that position's tag.
        Fragment fragment = getItem(position);
        View view = fragmentManager.createView(fragment, container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = ((Fragment) object).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
