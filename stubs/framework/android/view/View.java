/*
 * Vendor platform stand-in: the vendor's rounded corners on android.view.View. Only the vendor's
 * renderer, which is not rebuilt here, draws them, so setting them does nothing. Merged into
 * android-all by stubs/MergeVendorMembers.java.
 */
package android.view;

public class View {
    public void semSetRoundedCorners(int corners) {
    }

    public void semSetRoundedCornerColor(int corners, int color) {
    }
}
