/*
 * Vendor platform stand-in: the vendor's extension flags on android.view.WindowManager.LayoutParams,
 * kept beside the AOSP flags. Merged into android-all by stubs/MergeVendorMembers.java.
 */
package android.view;

public interface WindowManager {
    class LayoutParams {
        public int semExtensionFlags;

        public void semAddExtensionFlags(int flags) {
            semExtensionFlags |= flags;
        }
    }
}
