/*
 * Declares an empty interface with no methods for implementers to fulfil.
 */
package androidx.picker.widget;

public interface PickerListener {
}
