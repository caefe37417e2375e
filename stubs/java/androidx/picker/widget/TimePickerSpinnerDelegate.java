/*
 * Stand-in for the picker library's time picker spinner delegate: the hour (hourSpinner), minute
 * (minuteSpinner) and AM/PM (j) pickers of a SeslTimePicker, with the hour and minute fields
 * firstInputView and secondInputView (D holds both) that take typing. d is the 24-hour clock, w the
 * hour pattern letter, e the morning half, editTextMode edit-text mode, and spinnerLocked is set
 * while the AM/PM picker is locked during an hour roll over noon or midnight. f and g are the
 * minute field's typing state (TimeFieldTextWatcher). DIGIT_CHARACTERS lists the digits of the
 * scripts typed, ten per script.
 */
package androidx.picker.widget;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.EditText;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class TimePickerSpinnerDelegate extends AbstractTimePickerDelegate {
    public static final char[] DIGIT_CHARACTERS = digits('0', '\u0660', '\u06f0', '\u0966', '\u09e6', '\u0ae6', '\u0be6');

    public final boolean d;
    public boolean e = true;
    public boolean f;
    public boolean g;
    public final SeslNumberPicker hourSpinner;
    public final SeslNumberPicker minuteSpinner;
    public final SeslNumberPicker j;
    public final EditText firstInputView;
    public final EditText secondInputView;
    public final EditText[] D;
    public final char w;
    public boolean editTextMode;
    public boolean spinnerLocked;

    public TimePickerSpinnerDelegate(SeslTimePicker picker, Context context) {
        super(picker, context);
        d = DateFormat.is24HourFormat(context);
        w = d ? 'H' : 'h';
        hourSpinner = new SeslNumberPicker(context);
        hourSpinner.setMaxValue(d ? 23 : 12);
        hourSpinner.setMinValue(d ? 0 : 1);
        hourSpinner.setWrapSelectorWheel(true);
        minuteSpinner = new SeslNumberPicker(context);
        minuteSpinner.setMaxValue(59);
        minuteSpinner.setWrapSelectorWheel(true);
        j = new SeslNumberPicker(context);
        j.setMaxValue(1);
        j.setDisplayedValues(new DateFormatSymbols(c).getAmPmStrings());
        firstInputView = hourSpinner.delegate.inputText;
        secondInputView = minuteSpinner.delegate.inputText;
        D = new EditText[] {firstInputView, secondInputView};
        TimePickerChangeListener hourListener = new TimePickerChangeListener(this, 0);
        hourSpinner.setOnValueChangedListener(hourListener);
        minuteSpinner.setOnValueChangedListener(new TimePickerChangeListener(this, 1));
        j.setOnValueChangedListener(new TimePickerChangeListener(this, 2));
        hourSpinner.setOnEditTextModeChangedListener(hourListener);
        minuteSpinner.setOnEditTextModeChangedListener(hourListener);
        firstInputView.addTextChangedListener(new TimeFieldTextWatcher(this, 0));
        secondInputView.addTextChangedListener(new TimeFieldTextWatcher(this, 1));
        picker.addView(hourSpinner);
        picker.addView(minuteSpinner);
        if (!d) {
            picker.addView(j);
        }
    }

    private static char[] digits(char... zeros) {
        char[] digits = new char[zeros.length * 10];
        for (int script = 0; script < zeros.length; script++) {
            for (int digit = 0; digit < 10; digit++) {
                digits[script * 10 + digit] = (char) (zeros[script] + digit);
            }
        }
        return digits;
    }

    @Override
    public void a(Locale locale) {
        c = locale;
    }

    /** The hour of the day, 0-23. */
    int hourOfDay() {
        int hour = hourSpinner.getValue();
        return d ? hour : hour % 12 + (e ? 0 : 12);
    }

    /** Sets the hour of the day, 0-23. */
    public void f(int hourOfDay) {
        if (d) {
            hourSpinner.setValue(hourOfDay);
            return;
        }
        e = hourOfDay < 12;
        int hour = hourOfDay % 12;
        hourSpinner.setValue(hour == 0 && w == 'h' ? 12 : hour);
        j();
    }

    /**
     * Edit-text mode: switching it on puts both fields in it and brings up the keyboard for the
     * focused one (PickerTask); it stays on while either field still is in it.
     */
    public void setEditTextMode(boolean on) {
        editTextMode = on || hourSpinner.delegate.editTextMode || minuteSpinner.delegate.editTextMode;
        if (on) {
            hourSpinner.setEditTextMode(true);
            minuteSpinner.setEditTextMode(true);
            new Handler().post(new PickerTask(7, this));
        }
    }

    public void h(int minute) {
        minuteSpinner.setValue(minute);
    }

    /** Shows the half of the day (e) on the AM/PM picker. */
    public void j() {
        j.setValue(e ? 0 : 1);
    }
}
