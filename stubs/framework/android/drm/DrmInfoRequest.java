/*
 * Vendor platform stand-in: the vendor's DrmInfoRequest takes, beside AOSP's four information
 * types, its DRM agent's file information request (type 14, with the file in drm_path), which
 * DrmInfo answers under the same type. The method below replaces the AOSP one. Merged into
 * android-all by stubs/MergeVendorMembers.java.
 */
package android.drm;

public class DrmInfoRequest {
    static boolean isValidType(int infoType) {
        return (infoType >= 1 && infoType <= 4) || infoType == 14;
    }
}
