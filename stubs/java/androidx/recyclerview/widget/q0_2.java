/*
 * Stand-in for the list library's item decoration (obfuscated as q0_2): a gives the space kept
 * around a row, b draws under the rows and d over them.
 */
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public abstract class q0_2 {
    /** Sets the space kept around the row's view on each side; none by default. */
    public void a(Rect outRect, View view, RecyclerView parent, h1 state) {
        outRect.set(0, 0, 0, 0);
    }

    /** Draws before the rows, under them. */
    public void b(Canvas canvas, RecyclerView parent) {
    }

    /** Draws after the rows, over them. */
    public void d(Canvas canvas, RecyclerView parent) {
    }
}
