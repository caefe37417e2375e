/*
 * Stand-in for the AndroidX Toolbar: the platform's Toolbar (title, navigation button, menu),
 * plus the switch that would let it take the back gesture to collapse an expanded action view.
 * This app puts no action views in it, so the switch does nothing.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
