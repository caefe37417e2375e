/*
 * Stand-in for the picker library's time picker view: hour, minute and (on a 12-hour clock) AM/PM
 * pickers, run by its delegate a1. Its saved state (y0_2) keeps the hour of the day and the minute.
 */
package androidx.picker.widget;

import android.content.Context;
import android.os.Parcelable;
import android.widget.LinearLayout;

public class SeslTimePicker extends LinearLayout {
    public final a1 delegate;

    public SeslTimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        delegate = new a1(this, context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new y0_2(super.onSaveInstanceState(), delegate.hourOfDay(), delegate.i.getValue());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        y0_2 saved = (y0_2) state;
        super.onRestoreInstanceState(saved.getSuperState());
        delegate.f(saved.b);
        delegate.h(saved.c);
    }
}
