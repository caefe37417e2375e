/*
 * Base class for saved view state that carries a parent state, with EMPTY_STATE used in place of a
 * null parent. Reading from a parcel turns a null parent into EMPTY_STATE. The Parcelable
 * constructor rejects null and turns EMPTY_STATE back into null. writeToParcel writes the stored
 * superState as it is, which may be null.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {

    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableStateCreator(3);
    // Stands in for a missing super state
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    public ParcelableState() {
        this.superState = null;
    }

    public ParcelableState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readState = parcel.readParcelable(classLoader);
        // After unparceling the field is never null: a null read becomes EMPTY_STATE.
        this.superState = readState == null ? EMPTY_STATE : readState;
    }

    public ParcelableState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // EMPTY_STATE is stored as null, so the sentinel never reaches the field from this
        // constructor.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The no-argument constructor leaves superState null, and a null parcelable is written in
        // that case.
        parcel.writeParcelable(this.superState, flags);
    }
}
