/*
 * Vendor platform stand-in: the members the device vendor adds to android.os.UserHandle, built on
 * the AOSP ones. Merged into android-all by stubs/MergeVendorMembers.java; native methods are
 * placeholders for AOSP members and are not copied.
 */
package android.os;

public final class UserHandle {
    public static int semGetCallingUserId() {
        return getCallingUserId();
    }

    public static UserHandle semOf(int userId) {
        return of(userId);
    }

    public int semGetIdentifier() {
        return getIdentifier();
    }

    public static native int getCallingUserId();

    public static native UserHandle of(int userId);

    public native int getIdentifier();
}
