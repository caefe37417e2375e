package androidx.recyclerview.widget;

import android.os.Trace;
import android.view.View;
import android.widget.ImageButton;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import dalvik.system.PathClassLoader;

/**
 * Static helpers of the app that the obfuscator put in this package: the ringtone backup streams
 * and list writer, and the small helpers the library pieces call.
 */
public final class o1_2 {
    /** The analytics tracker, kept beside t2.d_2.b. */
    public static t2.d_2 k;

    /** Whether tracing is on, so that sections are worth opening. */
    public static boolean U() {
        return Trace.isEnabled();
    }

    /** The SHA-256 digest of the text, as lower-case hex; null when the digest is unavailable. */
    public static String w0(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The calendar app's lunar converter, reached through the app's class loader. */
    private static final String LUNAR_CONVERTER = "com.android.calendar.event.widget.datetimepicker.SolarLunarConverter";

    /** Has the lunar converter (the object given, or its static state) convert a lunar date to solar. */
    public static void m(PathClassLoader loader, Object converter, int year, int month, int day, boolean leapMonth) {
        Method method = x2.a_2.N(loader, LUNAR_CONVERTER, "convertLunarToSolar", int.class, int.class, int.class, boolean.class);
        if (method != null) {
            x2.a_2.V(converter, method, year, month, day, leapMonth);
        }
    }

    /** The year of the converter's last solar date; -1 without a converter. */
    public static int Q(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getYear");
    }

    /** The month (0-11) of the converter's last solar date; -1 without a converter. */
    public static int K(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getMonth");
    }

    /** The day of the converter's last solar date; -1 without a converter. */
    public static int F(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getDay");
    }

    private static int lunarField(PathClassLoader loader, Object converter, String getter) {
        Method method = x2.a_2.N(loader, LUNAR_CONVERTER, getter);
        Object value = method != null ? x2.a_2.V(converter, method) : null;
        return value instanceof Integer ? (Integer) value : -1;
    }

    /** Gives the button the platform's hover popup of the type, where the platform has them. */
    public static void t0(ImageButton button, int hoverPopupType) {
        Method method = x2.a_2.B(View.class, "semSetHoverPopupType", int.class);
        if (method != null) {
            x2.a_2.V(button, method, hoverPopupType);
        }
    }
}
