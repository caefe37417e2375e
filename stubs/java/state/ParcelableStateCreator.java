/*
 * Stand-in for the view library's saved-state creator (kind 3 is the only one used): it reads back
 * ParcelableState.EMPTY_STATE, whose own super state must be null.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateCreator implements Parcelable.ClassLoaderCreator<ParcelableState> {
    public ParcelableStateCreator(int kind) {
    }

    @Override
    public ParcelableState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public ParcelableState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return ParcelableState.EMPTY_STATE;
    }

    @Override
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
