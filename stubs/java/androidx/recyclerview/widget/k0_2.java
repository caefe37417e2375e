/*
 * Stand-in for the list library's adapter (obfuscated as k0_2): it counts the rows, names each
 * row's view type, creates and binds holders for the RecyclerView, and tells the lists it is set
 * on when its data changes (field a).
 */
package androidx.recyclerview.widget;

import java.util.ArrayList;

public abstract class k0_2 {
    /** The lists this adapter is set on; b() and c(start, count) make them rebind their rows. */
    public final DataObservers a = new DataObservers();

    /** The number of rows. */
    public abstract int a();

    /** The view type of the row at the position; holders are only reused for the same type. */
    public int c(int position) {
        return 0;
    }

    /** The row at the position changed: its holder is bound again. */
    public void d(int position) {
        a.c(position, 1);
    }

    /** Shows the row at the position in the holder. */
    public abstract void e(l1_2 holder, int position);

    /** Creates a holder for a row of the view type, its view made for the parent. */
    public abstract l1_2 f(RecyclerView parent, int viewType);

    public static final class DataObservers {
        private final ArrayList<RecyclerView> views = new ArrayList<>();

        void add(RecyclerView view) {
            if (!views.contains(view)) {
                views.add(view);
            }
        }

        void remove(RecyclerView view) {
            views.remove(view);
        }

        /**
         * The whole data set changed: every row is bound again, holders reused by view type, and
         * once more at the next layout, where the list library binds them.
         */
        public void b() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebind(0, Integer.MAX_VALUE);
                view.rebindAtLayout = true;
            }
        }

        /** count rows from start changed. */
        public void c(int start, int count) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.rebind(start, count);
            }
        }
    }
}
