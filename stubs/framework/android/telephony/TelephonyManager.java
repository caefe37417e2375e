/*
 * Vendor platform stand-in: the vendor's property reader on android.telephony.TelephonyManager,
 * built on the AOSP one. Merged into android-all by stubs/MergeVendorMembers.java; native methods
 * are placeholders for AOSP members and are not copied.
 */
package android.telephony;

public class TelephonyManager {
    public static String semGetTelephonyProperty(int phoneId, String property, String defaultVal) {
        return getTelephonyProperty(phoneId, property, defaultVal);
    }

    public static native String getTelephonyProperty(int phoneId, String property, String defaultVal);
}
