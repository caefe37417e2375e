/*
 * Stand-in for the picker library's time picker view: hour, minute and (on a 12-hour clock) AM/PM
 * pickers, run by its delegate TimePickerSpinnerDelegate. Its saved state (TimePickerSavedState)
 * keeps the hour of the day and the minute.
 */
package androidx.picker.widget;

import android.content.Context;
import android.os.Parcelable;
import android.widget.LinearLayout;

public class SeslTimePicker extends LinearLayout {
    public final TimePickerSpinnerDelegate delegate;

    public SeslTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        delegate = new TimePickerSpinnerDelegate(this, context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new TimePickerSavedState(super.onSaveInstanceState(), delegate.hourOfDay(), delegate.minuteSpinner.getValue());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        TimePickerSavedState saved = (TimePickerSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        delegate.f(saved.hourOfDay);
        delegate.h(saved.minute);
    }
}
