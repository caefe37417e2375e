/*
 * Vendor platform stand-in: the vendor's seek bar mode on android.widget.SeekBar, which only the
 * vendor's renderer reads, so setting it does nothing. Merged into android-all by
 * stubs/MergeVendorMembers.java.
 */
package android.widget;

public class SeekBar {
    public void semSetMode(int mode) {
    }
}
