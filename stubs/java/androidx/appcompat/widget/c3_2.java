/*
 * Stand-in for the view library's saved-state creator (obfuscated as c3_2; kind 3 is the only one
 * used): it reads back ParcelableState.EMPTY_STATE, whose own super state must be null.
 */
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import state.ParcelableState;

public final class c3_2 implements Parcelable.ClassLoaderCreator<ParcelableState> {
    public c3_2(int kind) {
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
