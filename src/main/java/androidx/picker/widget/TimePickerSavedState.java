/*
 * Saves the hour and minute as two ints after the superclass state. The Parcel constructor reads
 * them back in the same order that writeToParcel writes them.
 */
package androidx.picker.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class TimePickerSavedState extends View.BaseSavedState {

    public static final Creator<TimePickerSavedState> CREATOR
            = new androidx.activity.result.SavedStateCreator(11);

    public final int hourOfDay;

    public final int minute;

    public TimePickerSavedState(Parcelable source, int firstValue, int secondValue) {
        super(source);
        this.hourOfDay = firstValue;
        this.minute = secondValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the read order in the Parcel constructor: hour first, then
        // minute.
        dest.writeInt(this.hourOfDay);
        dest.writeInt(this.minute);
    }

    public TimePickerSavedState(Parcel in) {
        super(in);
        this.hourOfDay = in.readInt();
        this.minute = in.readInt();
    }
}
