/*
 * Stand-in for the AndroidX ResourcesCompat colour look-up (obfuscated as y.j_2): a colour
 * resource resolved in the given theme (none: the resources' own).
 */
package y;

import android.content.res.Resources;

public final class j_2 {
    private j_2() {
    }

    public static int a(Resources resources, int colorResId, Resources.Theme theme) {
        return resources.getColor(colorResId, theme);
    }
}
