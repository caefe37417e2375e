/*
 * Stand-in for a vendor library helper class (obfuscated as a3.c_2) holding unrelated static
 * helpers: the analytics error log (O), the analytics date check (g), the user-storage check that
 * analytics set-up reads (z), the light-theme check (x) and the default weekday colour pattern of
 * the date picker (r).
 */
package a3;

import android.content.Context;
import android.os.UserManager;
import android.util.Log;
import android.util.TypedValue;

public final class c_2 {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private c_2() {
    }

    public static void O(String message) {
        Log.e("AnalyticsUtil", message);
    }

    /** True when at least the given number of days has passed since the time (0 if never). */
    public static boolean g(int days, long sinceMillis) {
        return System.currentTimeMillis() - sinceMillis >= days * DAY_MILLIS;
    }

    /**
     * The weekday colour pattern: character i colours the Calendar weekday i + 2 (Monday first,
     * Sunday last), 'R' for Sunday, 'B' for Saturday and 'X' for the others. The date picker puts
     * character i at index (i + 2) % 7 of its colours, which it reads by Calendar weekday % 7.
     */
    public static String r() {
        return "XXXXXBR";
    }

    /** Whether the context's theme is a light one (android:isLightTheme). */
    public static boolean x(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)
                && value.data != 0;
    }

    /** Whether the user's credential-protected storage is still locked (direct boot). */
    public static boolean z(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager != null && !userManager.isUserUnlocked();
    }
}
