// Stand-in for the support library's ViewPager: pages side by side, a horizontal swipe moves to the next or previous one.
package android.support.v4.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int currentItem;
    private float downX;
    private float downY;
    private float lastX;
    private long downTime;
    private boolean dragging;
    private int scrollState;
    private ValueAnimator settleAnimator;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        destroyItems();
        this.adapter = adapter;
        currentItem = 0;
        populate();
        scrollTo(0, 0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        settle(item);
    }

    private void destroyItems() {
        for (int i = 0; i < items.size(); i++) {
            adapter.destroyItem(this, i, items.get(i));
        }
        items.clear();
    }

    /**
     * Instantiates every page at once and keeps them all. The library creates only the pages
     * within its offscreen limit around the current one, one on each side by default.
     */
    private void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            items.add(adapter.instantiateItem(this, i));
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unless the height is exact, the pager's height comes from its tallest child. The library
     * sets both dimensions with getDefaultSize and so fills the available height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        boolean exactHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = exactHeight
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padV), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, padV, child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = Math.max(0, positionOf(child)) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging && settleAnimator == null) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width > 0) {
            int position = l / width;
            int offset = l - position * width;
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(position, offset / (float) width, offset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || items.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    int max = (items.size() - 1) * getWidth();
                    int x = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    float density = getResources().getDisplayMetrics().density;
                    long time = Math.max(1, ev.getEventTime() - downTime);
                    // Speed here is the average over the whole gesture, from the down time to the
                    // up event. The library reads velocity from a VelocityTracker against the same
                    // 25 dp and 400 dp per second limits.
                    boolean fling = Math.abs(dx) > 25 * density && Math.abs(dx) * 1000 / time > 400 * density;
                    int page = currentItem;
                    if (dx < 0 && (fling || -dx > getWidth() / 3f)) {
                        page++;
                    } else if (dx > 0 && (fling || dx > getWidth() / 3f)) {
                        page--;
                    }
                    dragging = false;
                    settle(page);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(currentItem);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        downTime = ev.getEventTime();
        dragging = false;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            stopSettling();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            dispatchState(1);
        }
    }

    private void settle(int page) {
        int count = adapter == null ? 0 : adapter.getCount();
        page = Math.max(0, Math.min(page, count - 1));
        if (page < 0) {
            return;
        }
        boolean changed = page != currentItem;
        currentItem = page;
        stopSettling();
        int target = page * getWidth();
        if (getScrollX() != target) {
            dispatchState(2);
            final ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), target);
            // Always takes 250 ms, where the library scales the settle time with distance and
            // velocity.
            animator.setDuration(250);
            animator.addUpdateListener(a -> {
                if (settleAnimator == animator) {
                    scrollTo((Integer) a.getAnimatedValue(), 0);
                    if (a.getAnimatedFraction() >= 1f) {
                        settleAnimator = null;
                        dispatchState(0);
                    }
                }
            });
            settleAnimator = animator;
            animator.start();
        } else {
            dispatchState(0);
        }
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(page);
            }
        }
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            ValueAnimator animator = settleAnimator;
            settleAnimator = null;
            animator.cancel();
        }
    }

    private void dispatchState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
