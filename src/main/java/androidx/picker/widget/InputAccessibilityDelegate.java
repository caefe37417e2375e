/*
 * Routes two accessibility callbacks by the kind given at construction. For kind 0 the owner is a
 * NumberPickerDelegate, and a click on the host also puts its input field into edit mode. For kind
 * 1 the owner is an EndIconDelegate, and each node is labeled by its text input layout's edit
 * text. Every path still calls the superclass, so the platform's own handling always runs.
 */
package androidx.picker.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.EndIconDelegate;

/**
 * Accessibility delegate. Kind 0 serves a NumberPickerDelegate, kind 1 an EndIconDelegate, and
 * other kinds keep the default behavior.
 */
public final class InputAccessibilityDelegate extends View.AccessibilityDelegate {

    public final int a;

    /**
     * Must be of the type that a names, because each branch casts it; a mismatched pair throws
     * ClassCastException on the first callback.
     */
    public final Object b;

    public InputAccessibilityDelegate(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        switch (this.a) {
            case 0 :
                // A click selects all of the field text and calls enterEditTextMode, and the
                // default handling still runs afterwards.
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    NumberPickerDelegate picker = (NumberPickerDelegate) this.b;
                    picker.inputText.selectAll();
                    picker.enterEditTextMode();
                }
                return super.performAccessibilityAction(view, action, arguments);
            default :
                return super.performAccessibilityAction(view, action, arguments);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        switch (this.a) {
            case 1 :
                // The default info is filled in first, and the label is then added on top of it.
                super.onInitializeAccessibilityNodeInfo(host, info);
                final EditText editText = ((EndIconDelegate) this.b).textInputLayout.getEditText();

                // Without an edit text the node keeps only the default info, with no label.
                if (editText != null) {
                    info.setLabeledBy(editText);
                }
                return;
            default :
                super.onInitializeAccessibilityNodeInfo(host, info);
                return;
        }
    }
}
