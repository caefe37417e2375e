/*
 * Stand-in for the AndroidX ContextCompat colour look-up: a colour resource
 * resolved in the context's theme.
 */
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
