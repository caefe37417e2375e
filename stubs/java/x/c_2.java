/*
 * Stand-in for the AndroidX ContextCompat colour look-up (obfuscated as x.c_2): a colour resource
 * resolved in the context's theme.
 */
package x;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static int a(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}
