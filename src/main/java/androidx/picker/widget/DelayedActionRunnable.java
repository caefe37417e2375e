package androidx.picker.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Deferred tasks for a NumberPickerDelegate. Kind 0 shows the keyboard, kind 1 calls
 * applyTypedText, and other kinds set longPressRepeating and ignoreTapOnRelease and then call
 * changeValueByOne(!longPressDecrement).
 */
public final class DelayedActionRunnable implements Runnable {

    public final int b;

    public final NumberPickerDelegate owner;

    public DelayedActionRunnable(NumberPickerDelegate owner, int kind) {
        this.b = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        NumberPickerDelegate delegate = this.owner;
        switch (this.b) {
            case 0 :
                InputMethodManager inputMethodManager =
                        (InputMethodManager) delegate.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Runs only while editTextMode is set and the field inputText holds focus.
                if (inputMethodManager != null && delegate.editTextMode) {
                    View view = delegate.inputText;
                    if (view.isFocused()) {
                        // Retry shortly if the keyboard could not be shown yet
                        if(!inputMethodManager.showSoftInput(view, 0))
                            ((SeslNumberPicker) delegate.pickerView).postDelayed(new PickerTask(3, this), 20L);
                    }
                }
                return;
            case 1 :
                delegate.applyTypedText();
                return;
            default :
                delegate.longPressRepeating = true;
                delegate.ignoreTapOnRelease = true;
                delegate.changeValueByOne(!delegate.longPressDecrement);
                return;
        }
    }
}
