/*
 * Checks ParcelableState's super-state rules through a minimal subclass. The constructor refuses
 * null, and EMPTY_STATE is stored as a null field. A parcel round trip turns that null back into
 * EMPTY_STATE and rebuilds a real Bundle super state.
 */
package state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableStateTest {
    static final class SavedState extends ParcelableState {
        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel parcel) {
            super(parcel, SavedState.class.getClassLoader());
        }
    }

    /**
     * Writes the state, then rewinds to position 0 so the parcel constructor reads from the start;
     * the finally block recycles the parcel even when reading throws.
     */
    private static SavedState roundTrip(SavedState state) {
        Parcel parcel = Parcel.obtain();
        try {
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new SavedState(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** A null super state is refused; EMPTY_STATE stands for none and becomes null. */
    @Test
    public void nullAndEmptySuperStates() {
        try {
            new SavedState((Parcelable) null);
            fail("null super state accepted");
        } catch (IllegalArgumentException e) {
            assertEquals("superState must not be null", e.getMessage());
        }
        SavedState none = new SavedState(ParcelableState.EMPTY_STATE);
        assertNull(none.superState);
        // The null field written out comes back as the EMPTY_STATE instance itself, not as null.
        assertSame(ParcelableState.EMPTY_STATE, roundTrip(none).superState);
        Bundle bundle = new Bundle();
        bundle.putInt("level", 4);
        // The value 4 stored under "level" must survive the round trip.
        assertEquals(4, ((Bundle) roundTrip(new SavedState(bundle)).superState).getInt("level"));
    }
}
