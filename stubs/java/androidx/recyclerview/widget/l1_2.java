/*
 * Stand-in for the list library's view holder (obfuscated as l1_2): one row's view (a), the list
 * that shows it (r) and the adapter position it is bound to.
 */
package androidx.recyclerview.widget;

import android.view.View;

public abstract class l1_2 {
    public final View a;
    /** The list showing this holder; null while it waits for reuse. */
    public RecyclerView r;
    int position = -1;
    int viewType;

    public l1_2(View itemView) {
        a = itemView;
    }

    /** The adapter position this holder shows, or -1 when it shows none. */
    public final int c() {
        return r != null ? position : -1;
    }

    public final int getAdapterPosition() {
        return c();
    }
}
