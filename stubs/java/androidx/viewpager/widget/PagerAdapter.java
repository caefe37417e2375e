/*
 * Stand-in for the pager library's page adapter. The ViewPager stand-in
 * calls n() before it instantiates or destroys pages, then g(container, position) for each page
 * (the adapter adds the page's view to the container and returns the page object) or
 * a(position, container, object), then c(); i(view, object) tells which page a child view shows.
 */
package androidx.viewpager.widget;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {
    /** Destroys the page at the position: the adapter removes its view from the container. */
    public void a(int position, View container, Object object) {
    }

    /** Called after the pager has instantiated or destroyed pages. */
    public void c() {
    }

    /** The number of pages. */
    public abstract int e();

    /** The position of a page object after its data changed: -1 unchanged, -2 gone. */
    public int f() {
        return -1;
    }

    /** Creates the page at the position, adding its view to the container; returns the page object. */
    public abstract Object g(View container, int position);

    /** Whether the view is the one of the page object. */
    public abstract boolean i(View view, Object object);

    /** The adapter's state to keep, or null. */
    public Parcelable l() {
        return null;
    }

    /** Called before the pager instantiates or destroys pages. */
    public void n() {
    }
}
