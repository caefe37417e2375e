/*
 * Stand-in for the analytics SDK's tracker. It sends nothing anywhere: each log it is given is
 * recorded, in order, in logs, where tests and the start example read them. instance is the app's
 * tracker, made once with the application and the configuration; setup holds the configuration.
 */
package analytics;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsLogger {
    public static AnalyticsLogger instance;
    public final Setup setup;
    /** Every log this tracker was given, in order. */
    public final ArrayList<Map<String, String>> logs = new ArrayList<>();

    public AnalyticsLogger(Application application, AnalyticsConfiguration configuration) {
        setup = new Setup(configuration);
    }

    /** The app's tracker; it must have been made first. */
    public static AnalyticsLogger getInstance() {
        if (instance == null) {
            throw new IllegalStateException("The analytics configuration was not set");
        }
        return instance;
    }

    /** Records the log. */
    public void sendLog(Map<String, String> log) {
        Log.d("Analytics", "log " + log);
        logs.add(new HashMap<>(log));
    }

    /** The tracker's configuration. */
    public static final class Setup {
        public final AnalyticsConfiguration configuration;

        Setup(AnalyticsConfiguration configuration) {
            this.configuration = configuration;
        }
    }
}
