// Stand-in for the support library's PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerAdapter {

    private final List<DataSetObserver> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void notifyDataSetChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
