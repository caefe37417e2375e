/*
 * Stand-in for a vendor library helper class holding unrelated static helpers: the analytics
 * error log, the analytics date check, the user-storage check that analytics set-up reads, the
 * light-theme check and the default weekday colour pattern of the date picker.
 */
package util;

import android.content.Context;
import android.os.UserManager;
import android.util.Log;
import android.util.TypedValue;

public final class LibraryUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private LibraryUtils() {
    }

    public static void logAnalyticsError(String message) {
        Log.e("AnalyticsUtil", message);
    }

    /** True when at least the given number of days has passed since the time (0 if never). */
    public static boolean hasDaysPassed(int days, long sinceMillis) {
        return System.currentTimeMillis() - sinceMillis >= days * DAY_MILLIS;
    }

    /**
     * The weekday colour pattern: character i colours the Calendar weekday i + 2 (Monday first,
     * Sunday last), 'R' for Sunday, 'B' for Saturday and 'X' for the others. The date picker puts
     * character i at index (i + 2) % 7 of its colours, which it reads by Calendar weekday % 7.
     */
    public static String weekdayColorPattern() {
        return "XXXXXBR";
    }

    /** Whether the context's theme is a light one (android:isLightTheme). */
    public static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true)
                && value.data != 0;
    }

    /** Whether the user's credential-protected storage is still locked (direct boot). */
    public static boolean isUserLocked(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager != null && !userManager.isUserUnlocked();
    }
}
