/*
 * Stand-in for the vendor library's themed context: a context that uses the given theme, e.g. for
 * a toast styled apart from the activity.
 */
package theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class ThemeContextWrapper extends ContextThemeWrapper {
    public ThemeContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
