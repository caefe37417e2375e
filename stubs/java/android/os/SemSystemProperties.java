/*
 * Vendor platform stand-in: the vendor's system property reader, over the platform's system
 * properties. An unset property reads as "".
 */
package android.os;

public class SemSystemProperties {
    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
