/*
 * Stand-in for the pager library's ViewPager: a view group that shows one page of its adapter
 * (PagerAdapter) at a time. Setting the adapter instantiates every page once, through the adapter's
 * instantiateItem(this, position); each page's view fills the pager, the current one shown and the
 * others gone. Changing the current page tells the listeners in mOnPageChangeListeners. There is no
 * swipe: pages change through setCurrentItem.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    /** The page-change listeners; null until one is added. */
    public ArrayList<OnPageChangeListener> mOnPageChangeListeners;

    private PagerAdapter adapter;
    private final ArrayList<Object> pages = new ArrayList<>();
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate();
            for (int i = 0; i < pages.size(); i++) {
                adapter.destroyItem(i, this, pages.get(i));
            }
            adapter.finishUpdate();
            pages.clear();
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.startUpdate();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                pages.add(adapter.instantiateItem(this, i));
            }
            adapter.finishUpdate();
        }
        current = Math.max(0, Math.min(current, pages.size() - 1));
        showCurrentPage();
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at the position and tells the listeners when it was not the current one. */
    public void setCurrentItem(int position) {
        position = Math.max(0, Math.min(position, pages.size() - 1));
        if (position == current) {
            return;
        }
        current = position;
        showCurrentPage();
        if (mOnPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(mOnPageChangeListeners)) {
                listener.onPageSelected(position);
            }
        }
    }

    private void showCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private void showIfCurrent(View child) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.get(i))) {
                child.setVisibility(i == current ? VISIBLE : GONE);
                return;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        showCurrentPage();
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(
                Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Stand-in for the pager library's page-change listener. The ViewPager stand-in calls
     * onPageSelected(position) when another page becomes current; it has no drag scrolling, so it
     * does not call onPageScrolled(offset, position) or onPageScrollStateChanged(state).
     */
    public interface OnPageChangeListener {
        /** The page at the position became the current one. */
        void onPageSelected(int position);

        /** The pages scrolled. */
        void onPageScrolled(float offset, int position);

        /** The scroll state changed. */
        void onPageScrollStateChanged(int state);
    }
}
