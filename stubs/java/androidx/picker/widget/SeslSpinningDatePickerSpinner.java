/*
 * Stand-in for the picker library's spinning date spinner: a number picker wheel over the days from
 * a first to a last date, each shown as a date; its delegate is a
 * SpinningDatePickerSpinnerDelegate.
 */
package androidx.picker.widget;

import android.content.Context;

import java.util.Calendar;

public class SeslSpinningDatePickerSpinner extends SeslNumberPicker {
    public SeslSpinningDatePickerSpinner(Context context, Calendar first, Calendar last) {
        super(context, picker -> new SpinningDatePickerSpinnerDelegate((SeslSpinningDatePickerSpinner) picker, context, first, last));
    }
}
