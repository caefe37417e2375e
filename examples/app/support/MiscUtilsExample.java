/*
 * Calls MiscUtils helpers one after another, each with inputs that make its outcome visible. The
 * value of a system property is parsed within bounds, and a state array is tested for activity. An
 * Activity is found behind nested ContextWrappers, and a policy request is built and its logged
 * parameters printed. Finally an anonymous subclass posts an int and a typeface, and its callbacks
 * print whether they ran on the main looper once the looper is idled.
 */
package app.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MiscUtils' helpers that the app itself does not call: system-property parsing, state checks,
 * walking a context chain to its activity, the analytics policy request, and posting to the
 * main thread.
 * mvn -q -B test -Dtest=MiscUtilsExample -Dargs="250"
 */
@RunWith(RobolectricTestRunner.class)
public class MiscUtilsExample {
    @Test
    public void run() {
        String value = System.getProperty("args", "250").trim();
        // The property is set from args, so its parse and range check see exactly what was passed
        // on the command line.
        System.setProperty("example.fade_ms", value);
        try {
            // The arguments are the key, default 100, and range 0..1000; anything getLongProperty
            // throws as IllegalStateException is printed instead of a value.
            System.out.println("fade_ms=\"" + value + "\" in 0..1000 -> " + MiscUtils.getLongProperty("example.fade_ms", 100L, 0L, 1000L));
        } catch (IllegalStateException e) {
            System.out.println("fade_ms refused: " + e.getMessage());
        }
        System.out.println("unset property -> default " + MiscUtils.getIntProperty("example.unset", 3, 0, 10, 0));

        // The two arrays differ only in state_enabled, so the two results show whether pressed
        // alone counts as active.
        int[] pressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
        int[] disabledPressed = {android.R.attr.state_pressed};
        System.out.println("enabled+pressed active: " + MiscUtils.isActiveState(pressed)
                + ", pressed but disabled active: " + MiscUtils.isActiveState(disabledPressed));
        try {
            // A null second argument, with the NullPointerException's message printed.
            MiscUtils.addSuppressed(new RuntimeException("outer"), null);
        } catch (NullPointerException e) {
            System.out.println("null check: " + e.getMessage());
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two wrappers around the activity, so findActivity must unwrap base contexts twice to get
        // back to it.
        ContextWrapper wrapped = new ContextWrapper(new ContextWrapper(activity));
        System.out.println("activity behind two wrappers found: " + (MiscUtils.findActivity(wrapped) == activity)
                + ", behind the application: " + MiscUtils.findActivity(RuntimeEnvironment.getApplication()));

        Application application = RuntimeEnvironment.getApplication();
        analytics.AnalyticsConfiguration configuration = new analytics.AnalyticsConfiguration();
        configuration.trackingId = "7a1b2c3d4e";
        configuration.appVersion = "1.0";
        analytics.DeviceInfo device = new analytics.DeviceInfo();
        device.deviceModel = "SM-EXAMPLE";
        device.mcc = "450";
        analytics.AnalyticsLogger tracker = new analytics.AnalyticsLogger(application, configuration);
        System.out.println("policy due: " + MiscUtils.shouldRefreshPolicy(application));
        MiscUtils.buildPolicyClient(application, configuration, new analytics.TaskExecutor(), device, tracker);
        // The first logged map is copied into a TreeMap so keys print sorted, and the "ts" entry
        // is removed before printing.
        Map<String, String> request = new TreeMap<>(tracker.logs.get(0));
        request.remove("ts");
        System.out.println("policy request: " + request);

        // Every abstract method needs a body; only setTypeface and onPostedInt print, so those two
        // callbacks are the ones whose delivery shows.
        MiscUtils target = new MiscUtils() {
            @Override public void applyOffset(float f, float f2, OffsetTarget target) { }
            @Override public void applyStyle(Style style) { }
            @Override public void clear() { }
            @Override public Object resolveIntent(Intent intent, int flag) { return null; }
            @Override public void setTypeface(Typeface typeface) {
                System.out.println("main thread " + (Looper.myLooper() == Looper.getMainLooper()) + ": typeface " + (typeface == Typeface.DEFAULT_BOLD ? "DEFAULT_BOLD" : typeface));
            }
            @Override public void setTypefaceStyle(Typeface typeface, boolean isAdded) { }
            @Override public void onPostedInt(int value) {
                System.out.println("main thread " + (Looper.myLooper() == Looper.getMainLooper()) + ": posted " + value);
            }
            @Override public void onError(Throwable throwable) { }
            @Override public void onLogEvent(String logType, String eventId, String paramsJson) { }
        };
        // Both calls come before the println below; any callback output that appears only after it
        // was queued until the looper ran.
        target.postIntOnMainThread(42);
        target.postTypefaceOnMainThread(Typeface.DEFAULT_BOLD);
        System.out.println("posted; the main looper runs them next");
        // Draining the main looper runs the queued callbacks, which print whether they ran on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
