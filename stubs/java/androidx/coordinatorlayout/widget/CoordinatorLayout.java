/*
 * Stand-in for the AndroidX CoordinatorLayout: stacks its children (app bar first, then the
 * content) as a vertical LinearLayout; scroll behaviors are not read from the layout.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CoordinatorLayout extends LinearLayout {
    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
