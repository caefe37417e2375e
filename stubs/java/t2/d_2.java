/*
 * Stand-in for the analytics SDK's tracker (obfuscated as t2.d_2; the same tracker as
 * analytics.AnalyticsLogger, whose logs list records what d(log) is given). b is the app's
 * tracker, made once with the application and the configuration; a holds the configuration.
 */
package t2;

import android.app.Application;

import java.util.Map;

import analytics.AnalyticsLogger;

public class d_2 extends AnalyticsLogger {
    public static d_2 b;
    public final Setup a;

    public d_2(Application application, a_2 configuration) {
        a = new Setup(configuration);
    }

    /** The app's tracker; it must have been made first. */
    public static d_2 a() {
        if (b == null) {
            throw new IllegalStateException("The analytics configuration was not set");
        }
        return b;
    }

    /** Records the log. */
    public void d(Map<String, String> log) {
        sendLog(log);
    }

    /** The tracker's configuration (b). */
    public static final class Setup {
        public final a_2 b;

        Setup(a_2 configuration) {
            this.b = configuration;
        }
    }
}
