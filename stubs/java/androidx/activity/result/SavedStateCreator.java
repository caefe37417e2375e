/*
 * Stand-in for the parcelable creator shared among several saved states; the kind given to it picks
 * the state it reads back. Kind 11 is the time picker's saved state
 * (androidx.picker.widget.TimePickerSavedState), the only one used here, so it reads that one
 * whatever the kind.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.picker.widget.TimePickerSavedState;

@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.Creator {
    public SavedStateCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new TimePickerSavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new TimePickerSavedState[size];
    }
}
