package androidx.picker.widget;

/**
 * Receives a new enabled flag; TimePickerChangeListener below implements it.
 */
public interface EditTextModeListener {

    void onEditTextModeChanged(boolean enabled);
}
