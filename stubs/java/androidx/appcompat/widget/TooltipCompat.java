/*
 * Stand-in for the AndroidX tooltip helper: sets the text a view shows as its tooltip on long press
 * or hover.
 */
package androidx.appcompat.widget;

import android.view.View;

public final class TooltipCompat {
    private TooltipCompat() {
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
