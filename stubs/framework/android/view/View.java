/*
 * Vendor platform stand-in: the vendor's rounded corners on android.view.View. The corners chosen
 * clip the view to its outline; the corner colour is kept for the vendor's renderer, which is not
 * rebuilt here. Merged into android-all by stubs/MergeVendorMembers.java; native methods are
 * placeholders for AOSP members.
 */
package android.view;

public class View {
    public int semRoundedCorners;
    public int semRoundedCornerColor;

    public void semSetRoundedCorners(int corners) {
        semRoundedCorners = corners;
        setClipToOutline(corners != 0);
    }

    public void semSetRoundedCornerColor(int corners, int color) {
        semRoundedCornerColor = color;
        invalidate();
    }

    public native void setClipToOutline(boolean clipToOutline);

    public native void invalidate();
}
