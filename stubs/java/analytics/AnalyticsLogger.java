/*
 * Stand-in for the analytics SDK's tracker (t2.d_2 is the same tracker under its other name and
 * extends this). It sends nothing anywhere: each log it is given is recorded, in order, in logs,
 * where tests and the start example read them.
 */
package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsLogger {
    /** Every log this tracker was given, in order. */
    public final ArrayList<Map<String, String>> logs = new ArrayList<>();

    /** The app's tracker, t2.d_2.a(). */
    public static AnalyticsLogger getInstance() {
        return t2.d_2.a();
    }

    /** Records the log. */
    public void sendLog(Map<String, String> log) {
        Log.d("Analytics", "log " + log);
        logs.add(new HashMap<>(log));
    }
}
