/*
 * Handles TimePickerSpinnerDelegate picker events according to kind. For kind 0, moving the hour
 * across 11 and noon rolls the AM/PM picker j and sets spinnerLocked, which makes the AM/PM branch
 * skip that one roll. For other kinds, an AM/PM change updates layout.e, calls layout.j() and, in
 * edit-text mode, re-applies the typed hour and minute. onEditTextModeChanged acts the same for
 * every kind.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Listener for TimePickerSpinnerDelegate's pickers. Kind 0 handles hour changes, kind 1 ignores
 * changes, and other kinds handle the AM/PM picker.
 */
public final class TimePickerChangeListener implements ValueChangeListener, EditTextModeListener {

    public final int a;

    public final TimePickerSpinnerDelegate layout;

    public TimePickerChangeListener(TimePickerSpinnerDelegate layout, int kind) {
        this.a = kind;
        this.layout = layout;
    }

    @Override
    public void onValueChanged(SeslNumberPicker picker, int oldCurrent, int newCurrent) {
        switch (this.a) {
            case 0 :
                if (!layout.d && !layout.editTextMode) {
                    int noonHour;
                    // 'K' is the 0-11 hour pattern, where noon shows as 0; every other pattern
                    // uses 12.
                    if (layout.w == 'K') {
                        noonHour = 0;
                    } else {
                        noonHour = 12;
                    }

                    // Hour moved between 11 and 12: switch the AM/PM picker as well
                    if (oldCurrent == 11 && newCurrent == noonHour || oldCurrent == noonHour && newCurrent == 11) {
                        SeslNumberPicker amPmPicker = layout.j;
                        // layout.e is recorded from the AM/PM value before the roll.
                        layout.e = amPmPicker.getValue() != 0;
                        // The AM/PM picker is disabled and spinnerLocked is set, so the AM/PM
                        // branch ignores the change this roll causes. PickerTask 6 runs 500 ms
                        // later.
                        amPmPicker.setEnabled(false);
                        amPmPicker.delegate.rollToNextValue();
                        layout.spinnerLocked = true;
                        (new Handler()).postDelayed(new PickerTask(6, this), 500L);
                    }
                }
                return;
            case 1 :
                return;
            default :
                if (!layout.j.isEnabled()) {
                    layout.j.setEnabled(true);
                }

                // The flag is consumed here, so only the first change after a hour-driven roll is
                // skipped.
                if (layout.spinnerLocked) {
                    layout.spinnerLocked = false;
                    return;
                } else {
                    // Nothing happens when the new value already agrees with layout.e: true with
                    // 0, or false with 1.
                    if (layout.e && newCurrent == 0 || !layout.e && newCurrent == 1) {
                        return;
                    }

                    layout.e = newCurrent == 0;
                    layout.j();
                    int hour;
                    if (layout.editTextMode) {
                        int valHour;

                        EditText hourText = layout.firstInputView;
                        if (hourText != null && hourText.hasFocus()) {
                            if (TextUtils.isEmpty(hourText.getText())) {
                                return;
                            }

                            hour = Integer.parseInt(String.valueOf(hourText.getText()));
                            valHour = hour;
                            // When layout.d is false, the typed 12-hour value becomes 24-hour.
                            // With layout.e false, 3 becomes 15 and 12 stays 12. With layout.e
                            // true, 12 becomes 0.
                            if (!layout.d) {
                                if (!layout.e && hour != 12) {
                                    valHour = hour + 12;
                                } else {
                                    valHour = hour;
                                    if (layout.e) {
                                        valHour = hour;
                                        if (hour == 12) {
                                            valHour = hour - 12;
                                        }
                                    }
                                }
                            }

                            layout.f(valHour);
                            hourText.selectAll();
                        }

                        EditText minuteText = layout.secondInputView;
                        // The minute is re-applied only when its field has focus and holds text.
                        if (minuteText != null && minuteText.hasFocus() && !TextUtils.isEmpty(minuteText.getText())) {
                            layout.h(Integer.parseInt(String.valueOf(minuteText.getText())));
                            minuteText.selectAll();
                            return;
                        }
                    }

                }
        }
    }

    @Override
    public void onEditTextModeChanged(boolean enabled) {
        // Only a default case exists, so every kind runs the same code.
        switch (this.a) {
            default :
                layout.setEditTextMode(enabled);
                // Leaves edit-text mode on hourSpinner and minuteSpinner only when enabled is false
                // and layout.editTextMode is true.
                if(layout.editTextMode != enabled && !enabled) {
                    if (layout.hourSpinner.delegate.editTextMode) {
                        layout.hourSpinner.setEditTextMode(false);
                    }

                    if (layout.minuteSpinner.delegate.editTextMode) {
                        layout.minuteSpinner.setEditTextMode(false);
                    }
                }

        }
    }
}
