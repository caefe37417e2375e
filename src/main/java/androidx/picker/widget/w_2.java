package androidx.picker.widget;

/**
 * Receives a SeslNumberPicker together with its previous and new value.
 */
public interface w_2 {

    void a(SeslNumberPicker picker, int oldVal, int newVal);
}
