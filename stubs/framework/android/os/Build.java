/*
 * Vendor platform stand-in: the members the device vendor adds to android.os.Build.VERSION.
 * Merged into android-all by stubs/MergeVendorMembers.java; only the vendor members are copied.
 */
package android.os;

public class Build {
    public static class VERSION {
        /** The vendor platform version, major * 10000 + minor * 100. */
        public static final int SEM_PLATFORM_INT = 150100;
        /** The vendor SDK version. */
        public static final int SEM_INT = 3501;
    }
}
