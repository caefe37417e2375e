package androidx.recyclerview.widget;

/**
 * Static helpers of the app that the obfuscator put in this package: the ringtone backup streams
 * and list writer, and the small helpers the library pieces call.
 */
public final class o1_2 {
    /** The analytics tracker, kept beside t2.d_2.b. */
    public static t2.d_2 k;
}
