/*
 * Stand-in for the pager library's page adapter. The ViewPager stand-in calls startUpdate() before
 * it instantiates or destroys pages, then instantiateItem(container, position) for each page (the
 * adapter adds the page's view to the container and returns the page object) or
 * destroyItem(position, container, object), then finishUpdate(); isViewFromObject(view, object)
 * tells which page a child view shows.
 */
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {
    /** Destroys the page at the position: the adapter removes its view from the container. */
    public void destroyItem(int position, View container, Object object) {
    }

    /** Called after the pager has instantiated or destroyed pages. */
    public void finishUpdate() {
    }

    /** The number of pages. */
    public abstract int getCount();

    /** The position of a page object after its data changed: -1 unchanged, -2 gone. */
    public int getItemPosition() {
        return -1;
    }

    /** Creates the page at the position, adding its view to the container; returns the page object. */
    public abstract Object instantiateItem(View container, int position);

    /** Whether the view is the one of the page object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** The adapter's state to keep, or null. */
    public Parcelable saveState() {
        return null;
    }

    /** Called before the pager instantiates or destroys pages. */
    public void startUpdate() {
    }
}
