/*
 * Tracks typing in one of layout.D's two fields. beforeTextChanged records the previous text and
 * the number of characters being inserted. onTextChanged uses those values, the field's tag and
 * focus, and the typed digit to decide whether entry is complete. When it is, a() either hands the
 * parsed number to layout.f or layout.h, or moves focus to the next field.
 */
package androidx.picker.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

/**
 * Watches one of TimePickerSpinnerDelegate's two time fields and, once the entry is complete, moves
 * focus on or applies the value.
 */
public final class TimeFieldTextWatcher implements TextWatcher {

    /**
     * Index of the watched field in layout.D.
     */
    public final int a;

    /**
     * Index of the field that gets focus next, or -1 when none follows. Field 0 gives 1; field 1
     * gives 2, which becomes -1.
     */
    public final int b;

    /**
     * Count of characters being inserted, saved by beforeTextChanged; the index 0 and 1 paths act
     * only when it is 1, meaning one typed character.
     */
    public int c;

    /**
     * Text as it was before the change; the branch for other indices compares lengths against it.
     */
    public String d;
    public final TimePickerSpinnerDelegate e;

    public TimeFieldTextWatcher(TimePickerSpinnerDelegate layout, int fieldIndex) {
        this.e = layout;
        this.c = 0;
        this.a = fieldIndex;

        int nextField = this.a + 1;
        if (nextField >= 2) {
            nextField = -1;
        }

        this.b = nextField;
    }

    // Maps a digit character of any supported script to its value 0-9.
    public static int b(String text) {
        int index = 0;
        // TimePickerSpinnerDelegate.DIGIT_CHARACTERS is read as 70 characters in groups of ten, so
        // index % 10 is the digit value. Example: entry 23 gives 3. Text not found gives -1.
        for (int i = 0; i < 70; ++i) {
            if (text.equals(Character.toString(TimePickerSpinnerDelegate.DIGIT_CHARACTERS[i]))) {
                return index % 10;
            }
            index++;
        }
        return -1;
    }

    /**
     * With touch exploration on, the field's value is applied at once and selected, so focus never
     * moves on. Otherwise focus moves to field b, or the last field applies its value.
     */
    public final void a() {
        TimePickerSpinnerDelegate layout = this.e;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) layout.context.getSystemService(
                        Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isTouchExplorationEnabled()) {
            if (this.a == 0) {
                layout.f(
                        Integer.parseInt(
                                String.valueOf(layout.D[this.a].getText())));
                layout.D[this.a].selectAll();
            } else if (this.a == 1) {
                layout.h(
                        Integer.parseInt(String.valueOf(
                                layout.D[this.a].getText())));
                layout.D[this.a].selectAll();
            }
        } else {
            if (this.b >= 0) {
                layout.D[this.b].requestFocus();
                // The current field loses focus only if requesting focus on the next field did not
                // already take it.
                if (layout.D[this.a].isFocused()) {
                    layout.D[this.a].clearFocus();
                }
            } else if (this.a == 1) {
                layout.h(
                        Integer.parseInt(String.valueOf(
                                layout.D[this.a].getText())));
                layout.D[this.a].selectAll();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.d = charSequence.toString();
        this.c = after;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TimePickerSpinnerDelegate layout = this.e;
        EditText[] editTexts = layout.D;
        int fieldIndex = this.a;
        String tag = (String) editTexts[fieldIndex].getTag();
        // A change tagged by a click or long click is absorbed once: the tag is cleared to "" and
        // nothing advances.
        if (tag != null && (tag.equals("onClick") || tag.equals("onLongClick"))) {
            layout.D[fieldIndex].setTag("");
            return;
        }
        if (fieldIndex == 0) {
            // Deletions and multi-character inserts (c other than 1) never advance the hour field.
            if (c != 1) {
                return;
            }
            // Two characters complete the hour, provided the field still has focus.
            if (charSequence.length() == 2) {
                if (!layout.D[fieldIndex].isFocused()) {
                    return;
                }
            } else {
                if (charSequence.length() <= 0) {
                    return;
                }
                int charIndex =
                        b(charSequence.toString());
                // A one-digit hour advances when it is 3 or more, or when it is 2 and layout.d is
                // false. Lower digits and characters not in
                // TimePickerSpinnerDelegate.DIGIT_CHARACTERS wait.
                if (charIndex <= 2 && (charIndex <= 1 || layout.d)
                    || !layout.D[fieldIndex].isFocused()) {
                    return;
                }
            }
        } else if (fieldIndex != 1) {
            // Advances only when the text grew to exactly two characters while focused.
            if (d.length() >= charSequence.length()
                || charSequence.length() != 2
                || !layout.D[fieldIndex].isFocused()) {
                return;
            }
            a();
            return;
        } else {
            if (c != 1) {
                return;
            }
            if (charSequence.length() == 2) {
                if (!layout.D[fieldIndex].isFocused()) {
                    return;
                }
            } else {
                if (charSequence.length() <= 0) {
                    return;
                }
                int charIndex =
                        b(charSequence.toString());
                // Example: a typed 7 sets layout.f and applies the value. A following 5 or 0 sets
                // layout.g instead, and any other digit clears both flags.
                if (charIndex >= 6 && charIndex <= 9) {
                    if (!layout.D[fieldIndex].isFocused()) {
                        return;
                    }
                    layout.f = true;
                } else {
                    if (layout.f
                        && (charIndex == 5 || charIndex == 0)) {
                        layout.f = false;
                        layout.g = true;
                        return;
                    }
                    layout.f = false;
                    layout.g = false;
                    return;
                }
            }
        }
        a();
    }
}
