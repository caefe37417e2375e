/*
 * Vendor platform stand-in: the vendor's seek bar mode on android.widget.SeekBar, kept for the
 * vendor's renderer. Merged into android-all by stubs/MergeVendorMembers.java.
 */
package android.widget;

public class SeekBar {
    public int semMode;

    public void semSetMode(int mode) {
        semMode = mode;
    }
}
