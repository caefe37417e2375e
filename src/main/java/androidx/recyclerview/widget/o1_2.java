package androidx.recyclerview.widget;

import android.os.Trace;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
}
