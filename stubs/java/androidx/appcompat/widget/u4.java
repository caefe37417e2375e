/*
 * Stand-in for the AndroidX tooltip helper (obfuscated as u4): sets the text a view shows as its
 * tooltip on long press or hover.
 */
package androidx.appcompat.widget;

import android.view.View;

public final class u4 {
    private u4() {
    }

    public static void a(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
