/*
 * Vendor platform stand-in: the vendor's extension flags on android.view.WindowManager.LayoutParams,
 * which nothing here reads, so adding them does nothing. Merged into android-all by
 * stubs/MergeVendorMembers.java.
 */
package android.view;

public interface WindowManager {
    class LayoutParams {
        public void semAddExtensionFlags(int flags) {
        }
    }
}
