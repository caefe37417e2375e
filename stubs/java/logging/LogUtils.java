/*
 * Stand-in for the analytics SDK's log helper: errors go to the system log.
 */
package logging;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void reportError(String message) {
        Log.e("Analytics", message);
    }
}
