/*
 * Vendor platform stand-in: the member the device vendor adds to android.os.UserManager, built on
 * the AOSP one. Merged into android-all by stubs/MergeVendorMembers.java; native methods are
 * placeholders for AOSP members and are not copied.
 */
package android.os;

public class UserManager {
    public boolean semHasUserRestriction(String restrictionKey, UserHandle userHandle) {
        return hasUserRestriction(restrictionKey, userHandle);
    }

    public native boolean hasUserRestriction(String restrictionKey, UserHandle userHandle);
}
