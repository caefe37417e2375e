/*
 * Stand-in for the list library's layout params (obfuscated as u0_2): every row of a RecyclerView
 * has them; they hold the row's holder and the space its decorations keep around it.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class u0_2 extends ViewGroup.MarginLayoutParams {
    l1_2 holder;
    final Rect insets = new Rect();

    public u0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public u0_2(int width, int height) {
        super(width, height);
    }

    public u0_2(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public u0_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}
