/*
 * Stand-in for the AndroidX ResourcesCompat colour look-up: a colour resource resolved in the given
 * theme (none: the resources' own).
 */
package androidx.core.content.res;

import android.content.res.Resources;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static int getColor(Resources resources, int colorResId, Resources.Theme theme) {
        return resources.getColor(colorResId, theme);
    }
}
