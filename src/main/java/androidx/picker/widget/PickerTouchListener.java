/*
 * Touch listener whose behavior depends on kind. For the date picker, it stops page repeating when
 * a gesture ends and lets the touch pass on. For a number picker, a press on its EditText selects
 * the text, enters edit mode and consumes the event.
 */
package androidx.picker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * kind 0 treats target as a SeslDatePicker, and any other value treats it as a
 * NumberPickerDelegate.
 */
public final class PickerTouchListener implements View.OnTouchListener {
    public final int a;
    public final Object b;

    public PickerTouchListener(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                // ACTION_UP or ACTION_CANCEL
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    ((SeslDatePicker) target).stopPageRepeat();
                }
                return false;
            default:
                // Action 0 is ACTION_DOWN; returning true consumes it, so the EditText's own
                // handling of that press is skipped.
                if ((view instanceof EditText) && motionEvent.getActionMasked() == 0) {
                    ((EditText) view).selectAll();
                    ((NumberPickerDelegate) target).enterEditTextMode();
                    return true;
                }
                return false;
        }
    }
}
