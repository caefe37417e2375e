/*
 * Static helpers that are shared across the app, along with abstract hooks for subclasses. The
 * static helpers cover null checks that throw NullPointerException with this class's frames cut
 * from the trace, joining of coroutine contexts, reflective reads of hidden platform flags and
 * system properties, logging under one tag, directory sizing, and a decimal system-property parser
 * with bounds. The analytics helpers all share one preferences file: buildPolicyClient queues a
 * policy request, addUsage adds to the data and wifi counters, and shouldRefreshPolicy resets
 * those counters daily and reports whether the policy interval has passed. Two instance methods
 * post values to subclass hooks on the main thread.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import analytics.AnalyticsConfiguration;
import analytics.AnalyticsKeys;
import analytics.AnalyticsLogger;
import analytics.DeviceInfo;
import analytics.PolicyRequest;
import analytics.TaskExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.internal.PlatformImplementations;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.internal.SystemPropsKt;

import util.LibraryUtils;
import util.ReflectUtils;

public abstract class MiscUtils {

    /**
     * Each array lists framework attribute ids for one element kind. An id's position is the index
     * it is read back at, so reordering an array changes which index holds which attribute.
     */
    public static final int[] vectorAttrs = {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] pathGroupAttrs = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
    public static final int[] pathAttrs = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] clipPathAttrs = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] drawableAttrs = {android.R.attr.drawable};
    public static final int[] animatorAttrs = {android.R.attr.name, android.R.attr.animation};
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * When the second context is EmptyCoroutineContext.INSTANCE, the first is returned unchanged.
     * Otherwise the second is folded onto the first with CombinedContext.PLUS.
     */
    public static CoroutineContext plusContext(CoroutineContext coroutineContext, CoroutineContext coroutineContext2) {
        checkNotNullParameter(coroutineContext2, "context");
        return coroutineContext2 != EmptyCoroutineContext.INSTANCE ? (CoroutineContext) coroutineContext2.fold(coroutineContext, CombinedContext.PLUS) : coroutineContext;
    }

    /**
     * Drops every frame up to and including the last one whose class name equals str, so the trace
     * starts at that class's caller. For example, frames [MiscUtils, MiscUtils, Caller] with str
     * MiscUtils give i = 1 and keep [Caller]. If no frame matches, i stays -1 and copyOfRange(0,
     * length) keeps them all.
     */
    public static void trimStackTrace(String str, RuntimeException runtimeException) {
        int i = -1;
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        // The loop does not break, so the last match decides the cut.
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, i + 1, length));
    }

    /**
     * A null device or a missing reflective method makes this a no-op; the int is passed boxed to
     * match the Integer.TYPE signature.
     */
    public static void setPointerType(InputDevice inputDevice, int i) {
        if (inputDevice == null) {
            return;
        }
        Method setPointerTypeMethod = ReflectUtils.getMethod(InputDevice.class, "hidden_setPointerType", Integer.TYPE);
        if (setPointerTypeMethod != null) {
            ReflectUtils.invoke(inputDevice, setPointerTypeMethod, Integer.valueOf(i));
        }
    }

    /**
     * Returns true only when the set holds state_enabled and also at least one of focused, pressed
     * or hovered, in any order. For example, {state_enabled, state_pressed} gives true, while
     * {state_pressed} alone gives false.
     */
    public static boolean isActiveState(int[] iArr) {
        int i = 0;
        int i2 = 0;
        for (int i3 : iArr) {
            if (i3 == android.R.attr.state_enabled) {
                i = 1;
            } else if (i3 == android.R.attr.state_focused || i3 == android.R.attr.state_pressed || i3 == android.R.attr.state_hovered) {
                i2 = 1;
            }
        }
        return (i == 0 || i2 == 0) ? false : true;
    }

    /**
     * Puts obj after str, so concat(5, "x") gives "x5". A null on either side appears as "null"
     * through string concatenation.
     */
    public static String concat(Object obj, String str) {
        return str + obj;
    }

    /**
     * Reads the hidden ViewRune.hidden_supportFoldableDualDisplay() flag, false on reflection failure.
     */
    public static boolean supportsFoldableDualDisplay() {
        Method runeMethod = ReflectUtils.getMethod("com.samsung.android.rune.ViewRune", "hidden_supportFoldableDualDisplay");
        Object result = runeMethod != null ? ReflectUtils.invoke("com.samsung.android.rune.ViewRune", runeMethod) : null;
        return (result instanceof Boolean) && ((Boolean) result).booleanValue();
    }

    /**
     * Reads the hidden ViewRune.hidden_supportFoldableNoSubDisplay() flag, false on reflection failure.
     */
    public static boolean supportsFoldableNoSubDisplay() {
        Method runeMethod = ReflectUtils.getMethod("com.samsung.android.rune.ViewRune", "hidden_supportFoldableNoSubDisplay");
        Object result = runeMethod != null ? ReflectUtils.invoke("com.samsung.android.rune.ViewRune", runeMethod) : null;
        return (result instanceof Boolean) && ((Boolean) result).booleanValue();
    }

    /**
     * Gathers device and configuration values under short keys and queues a PolicyRequest, which
     * gets the map, the preferences file and the callback.
     */
    public static void buildPolicyClient(Context context, AnalyticsConfiguration configuration, TaskExecutor executor, DeviceInfo deviceInfo, AnalyticsLogger callback) {
        // configuration.trackingId must hold at least seven characters, or substring throws before
        // the request is built. Only those seven characters reach the log, while the full value
        // goes into tid.
        logDebugOnly("Build policy client, trid: " + configuration.trackingId.substring(0, 7) + ", uv: " + configuration.appVersion);
        SharedPreferences sharedPreferences = context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
        HashMap map = new HashMap();
        map.put("pkn", context.getPackageName());
        map.put("dm", deviceInfo.deviceModel);
        // mcc, mnc, csc and cc are added only when non-empty. Because getSystemProperty returns ""
        // on failure, a failed read simply leaves its key out.
        if (!TextUtils.isEmpty(deviceInfo.mcc)) {
            map.put("mcc", deviceInfo.mcc);
        }
        if (!TextUtils.isEmpty(deviceInfo.mnc)) {
            map.put("mnc", deviceInfo.mnc);
        }
        map.put("uv", configuration.appVersion);
        map.put("sv", "6.05.072");
        map.put("tid", configuration.trackingId);
        // One timestamp string feeds both ts and the hash input, so hc is computed from exactly
        // the ts sent beside it.
        String strValueOf = String.valueOf(System.currentTimeMillis());
        map.put("ts", strValueOf);
        // hc is the hex SHA-256 of the tracking id, the timestamp and the salt joined in that
        // order. For example, id "abcdefg" and ts "1000" hash "abcdefg1000" followed by the salt.
        map.put("hc", AppUtils.sha256Hex(configuration.trackingId + strValueOf + AnalyticsKeys.SALT));
        String systemProperty = getSystemProperty("ro.csc.sales_code");
        if (!TextUtils.isEmpty(systemProperty)) {
            map.put("csc", systemProperty);
        }
        String systemProperty2 = getSystemProperty("ro.csc.countryiso_code");
        if (!TextUtils.isEmpty(systemProperty2)) {
            map.put("cc", systemProperty2);
        }
        // The request runs on the executor, so this method returns before it completes.
        executor.execute(new PolicyRequest(map, sharedPreferences, callback));
    }

    /**
     * Adds i2 to a counter chosen by i: 1 picks wifi_used and 0 picks data_used. Any other i
     * writes nothing. apply writes to disk asynchronously.
     */
    public static void addUsage(Context context, int i, int i2) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
        SharedPreferences.Editor editor = null;
        if (i == 1) {
            editor = sharedPreferences.edit().putInt("wifi_used", sharedPreferences.getInt("wifi_used", 0) + i2);
        } else if (i == 0) {
            // The second getSharedPreferences call uses the same file name and so reads the same
            // data_used value.
            editor = sharedPreferences.edit().putInt("data_used", context.getSharedPreferences("SamsungAnalyticsPrefs", 0).getInt("data_used", 0) + i2);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * All log helpers use one tag so that their output can be filtered together; the tagged
     * variant prefixes "[tag] ".
     */
    public static void logDebug(String str) {
        Log.d("SamsungAnalytics605072", str);
    }

    public static void logDebugTagged(String str, String str2) {
        logDebug("[" + str + "] " + str2);
    }

    public static void logError(String str) {
        Log.e("SamsungAnalytics605072", str);
    }

    /**
     * Nothing is logged when Build.TYPE is "user", so the tracking id prefix from
     * buildPolicyClient is printed only on other build types.
     */
    public static void logDebugOnly(String str) {
        if (Build.TYPE.equals("user")) {
            return;
        }
        Log.d("SamsungAnalytics605072", "[DEBUG ONLY] " + str);
    }

    public static void logInfo(String str) {
        Log.i("SamsungAnalytics605072", str);
    }

    /**
     * The identity check is needed because Throwable.addSuppressed throws IllegalArgumentException
     * when a throwable is asked to suppress itself.
     */
    public static final void addSuppressed(Throwable th, Throwable th2) {
        checkNotNullParameter(th, "<this>");
        checkNotNullParameter(th2, "exception");
        if (th != th2) {
            PlatformImplementations.IMPLEMENTATIONS.addSuppressed(th, th2);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a null first argument against a non-null second
     * gives false, and otherwise one.equals decides.
     */
    public static boolean areEqual(Object one, Object another) {
        if (one == null) {
            return another == null;
        }
        return one.equals(another);
    }

    /**
     * Returns the sum of file sizes in bytes, and each subdirectory adds its own recursive total.
     * listFiles gives null when the path is not a readable directory, so a plain file path or a
     * missing path yields 0 and logs an error.
     */
    public static long getDirectorySize(String str) {
        long length = 0;
        File[] childFiles = new File(str).listFiles();
        if (childFiles == null) {
            Log.e("FileUtil", "childFileList == null");
            return 0L;
        }
        for (File file : childFiles) {
            length += file.isDirectory() ? getDirectorySize(file.getAbsolutePath()) : file.length();
        }
        return length;
    }

    /**
     * These three throwers differ only in their message (none, msg, or name plus " must not be
     * null"), and each cuts this class's frames so the trace starts at the caller.
     */
    public static void throwIfNull(Object obj) {
        if (obj == null) {
            NullPointerException npe = new NullPointerException();
            trimStackTrace(MiscUtils.class.getName(), npe);
            throw npe;
        }
    }

    public static void throwIfNullWithMessage(Object obj, String msg) {
        if (obj == null) {
            NullPointerException npe = new NullPointerException(msg);
            trimStackTrace(MiscUtils.class.getName(), npe);
            throw npe;
        }
    }

    public static void throwIfNullMustNotBeNull(Object obj, String name) {
        if (obj == null) {
            String msg = name.concat(" must not be null");
            NullPointerException npe = new NullPointerException(msg);
            trimStackTrace(MiscUtils.class.getName(), npe);
            throw npe;
        }
    }

    public static void checkNotNullParameter(Object obj, String str) {
        if (obj == null) {
            // Frame 0 is getStackTrace and frame 1 this method, so frame 2 is the checked method.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[2];
            // Produces, for example, "Parameter specified as non-null is null: method a.B.run,
            // parameter context".
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + str;
            NullPointerException npe = new NullPointerException(message);
            trimStackTrace(MiscUtils.class.getName(), npe);
            throw npe;
        }
    }

    /**
     * Walks a Context wrapper chain looking for the host Activity, or null if absent.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        // Activity extends ContextWrapper, so the check inside the loop catches it before
        // unwrapping. The loop ends at the first base context that is not a wrapper.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * Reads the hidden SemHoverPopupWindow.TYPE_NONE constant, or 0 if reflection fails.
     */
    public static int getHoverTypeNone() {
        Method typeNoneMethod = ReflectUtils.getMethod("com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_NONE");
        Object result = typeNoneMethod != null ? ReflectUtils.invoke(null, typeNoneMethod) : null;
        // A null result or a non-Integer result falls back to 0.
        return result instanceof Integer ? (Integer) result : 0;
    }

    /**
     * Reflectively reads android.os.SystemProperties.get(key); returns "" on any failure.
     */
    public static String getSystemProperty(String property) {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);
            return (String) method.invoke(null, property);
        } catch (Exception e) {
            // Any failure, including a missing class or a failed invoke, is logged as a warning
            // instead of being thrown.
            logLogwingWarning("failed to get system properties : " + property + ", error : " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the hidden ViewRune.hidden_isEdgeEffectStretchType() flag, false on reflection failure.
     */
    public static boolean isEdgeEffectStretchType() {
        Method runeMethod = ReflectUtils.getMethod("com.samsung.android.rune.ViewRune", "hidden_isEdgeEffectStretchType");
        Object result = runeMethod != null ? ReflectUtils.invoke("com.samsung.android.rune.ViewRune", runeMethod) : null;
        return (result instanceof Boolean) && ((Boolean) result).booleanValue();
    }

    /**
     * Clears the usage counters when the quota reset date is due, then checks the policy received date
     * against the stored interval.
     */
    public static boolean shouldRefreshPolicy(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
        // A missing quota_reset_date reads as 0. When a reset is due, the new date and both zeroed
        // counters are written in one apply.
        if (LibraryUtils.hasDaysPassed(1, sharedPreferences.getLong("quota_reset_date", 0L))) {
            sharedPreferences.edit().putLong("quota_reset_date", System.currentTimeMillis()).putInt("data_used", 0).putInt("wifi_used", 0).apply();
        }
        // The interval in days comes from rint (default 1), measured from policy_received_date
        // (default 0).
        return LibraryUtils.hasDaysPassed(sharedPreferences.getInt("rint", 1), sharedPreferences.getLong("policy_received_date", 0L));
    }

    /**
     * The four fixed names pass regardless of themePackage, while "BrandSound" also needs a
     * non-empty themePackage. For example, ("BrandSound", "") gives false, and a null or empty
     * soundTheme always gives false.
     */
    public static boolean isSupportedTheme(String soundTheme, String themePackage) {
        return !TextUtils.isEmpty(soundTheme) && (TextUtils.equals(soundTheme, "Calm") || TextUtils.equals(soundTheme, "Fun") || TextUtils.equals(soundTheme, "Galaxy") || TextUtils.equals(soundTheme, "Retro") || (!TextUtils.isEmpty(themePackage) && TextUtils.equals(soundTheme, "BrandSound")));
    }

    public static void logLogwingError(String log) {
        Log.e("SamsungAnalytics605072", "[LOGWING]" + log);
    }

    public static void logLogwingWarning(String log) {
        Log.w("SamsungAnalytics605072", "[LOGWING]" + log);
    }

    public static boolean loaded = false;

    public static int unsetValue = -1;

    /**
     * Reads a Java system property as a decimal long. It returns defaultValue when the property is
     * unset or reading it throws SecurityException. It throws IllegalStateException when the value
     * is not a decimal long or lies outside min..max inclusive. For example, "42" with bounds
     * 1..100 gives 42, "0x10" fails parsing, and "500" fails the range check.
     */
    public static final long getLongProperty(String key, long defaultValue, long min, long max) {
        // reading the field makes sure its class is initialized first
        int classInitValue = SystemPropsKt.AVAILABLE_PROCESSORS;
        String value = null;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
        }
        if (value != null) {
            // IntRange(2, 36).last is 36, so radix 10 always passes this check.
            if (!(10 <= new IntRange(2, 36).last)) {
                throw new IllegalArgumentException("radix 10 was not in valid range " + new IntRange(2, 36));
            }
            // Parses the value as a decimal long, leaving null when it is not one.
            Long parsed = null;
            int length = value.length();
            parse:
            if (length != 0) {
                char first = value.charAt(0);
                // Digits build up as a negative number so that Long.MIN_VALUE, which has no
                // positive counterpart, can be parsed. limit is the most negative allowed total:
                // -Long.MAX_VALUE without a minus sign and Long.MIN_VALUE with one.
                long limit = -Long.MAX_VALUE;
                int index;
                boolean negative;
                // A first character below '0' must be a sign, and a lone sign or any other
                // character leaves parsed null.
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    if (first == '-') {
                        negative = true;
                        limit = Long.MIN_VALUE;
                    } else if (first == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                    index = 1;
                } else {
                    negative = false;
                    index = 0;
                }
                long accumulated = 0L;
                // Long.MIN_VALUE / 36, replaced by limit / 10 once the value grows past it
                long limitBeforeMultiply = -256204778801521550L;
                for (; index < length; index++) {
                    int digit = Character.digit((int) value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    // This guards the multiply by 10. After the first crossing tightens the bound
                    // to limit / 10, a second crossing means the product would pass limit.
                    if (accumulated < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (accumulated < limitBeforeMultiply) {
                            break parse;
                        }
                    }
                    long multiplied = accumulated * 10;
                    // The check is written as multiplied < limit + digit so that the subtraction
                    // cannot underflow. For "9223372036854775808", the last step has multiplied
                    // -9223372036854775800 against -9223372036854775799, so the value is rejected.
                    // With a leading '-', the bound is -9223372036854775800, so the value is
                    // accepted as Long.MIN_VALUE.
                    if (multiplied < limit + digit) {
                        break parse;
                    }
                    accumulated = multiplied - digit;
                }
                // Non-negative input is negated back, so "+42" builds -42 and returns 42.
                parsed = negative ? accumulated : -accumulated;
            }
            if (parsed == null) {
                throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
            }
            long parsedValue = parsed;
            if (!(min <= parsedValue && parsedValue <= max)) {
                throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + parsedValue + "'");
            }
            return parsedValue;
        }
        return defaultValue;
    }

    public static int getIntProperty(String key, int defaultValue, int min, int max, int mask) {
        // Mask bit 4 raises min to 1 and bit 8 lifts max to Integer.MAX_VALUE. For example, mask
        // 12 with bounds 0..10 accepts 1..Integer.MAX_VALUE. Both bounds are ints, so the returned
        // value always fits the int cast.
        return (int) getLongProperty(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    /**
     * These are abstract hooks for subclasses; of them, only onPostedInt is called by code in this
     * class.
     */
    public abstract void applyOffset(float f, float f2, OffsetTarget target);

    public abstract void applyStyle(Style style);

    public abstract void clear();

    public abstract Object resolveIntent(Intent intent, int flag);

    public abstract void setTypeface(Typeface typeface);

    public abstract void setTypefaceStyle(Typeface typeface, boolean isAdded);

    public void postIntOnMainThread(int value) {
        // Each call makes a new main-looper Handler. post always queues the work, so onPostedInt
        // runs later on the main thread even when the caller is already on it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> onPostedInt(value));
    }

    public abstract void onPostedInt(int value);

    public void postTypefaceOnMainThread(Typeface typeface) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable receives this instance, 3 and the typeface, and it runs later on the main
        // thread just as in postIntOnMainThread.
        handler.post(new SetTypefaceRunnable(this, 3, typeface));
    }

    public abstract void onError(Throwable throwable);

    public abstract void onLogEvent(String logType, String eventId, String paramsJson);
}
