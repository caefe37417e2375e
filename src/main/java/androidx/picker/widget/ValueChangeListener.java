/*
 * Callback that receives a picker with its old and new values.
 */
package androidx.picker.widget;

public interface ValueChangeListener {

    void onValueChanged(SeslNumberPicker picker, int oldVal, int newVal);
}
