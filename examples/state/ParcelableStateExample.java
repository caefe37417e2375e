/*
 * VolumeState extends ParcelableState with one int, level. Its parcel constructor lets the super
 * class read its part before reading level, and writeToParcel writes the super part before level,
 * so both sides keep the same order. run round-trips a state over a Bundle and one over
 * ParcelableState.EMPTY_STATE through show, then prints the message if a null super state throws
 * IllegalArgumentException.
 */
package state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A view's saved state built on ParcelableState: saved with and without a super state, written to
 * a parcel and read back.
 * mvn -q -B test -Dtest=ParcelableStateExample
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelableStateExample {
    public static final class VolumeState extends ParcelableState {
        /**
         * The class-loader variant passes its loader on to the super constructor, and the plain
         * variant passes null.
         */
        public static final Parcelable.ClassLoaderCreator<VolumeState> CREATOR = new Parcelable.ClassLoaderCreator<VolumeState>() {
            @Override
            public VolumeState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new VolumeState(parcel, classLoader);
            }

            @Override
            public VolumeState createFromParcel(Parcel parcel) {
                return new VolumeState(parcel, null);
            }

            @Override
            public VolumeState[] newArray(int size) {
                return new VolumeState[size];
            }
        };
        public int level;

        public VolumeState(Parcelable superState, int level) {
            super(superState);
            this.level = level;
        }

        /**
         * The super constructor must consume its bytes first, so that readInt lands on the level
         * written after them.
         */
        VolumeState(Parcel parcel, ClassLoader classLoader) {
            super(parcel, classLoader);
            this.level = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.level);
        }
    }

    @Test
    public void run() {
        Bundle viewState = new Bundle();
        viewState.putString("text", "Ring");
        show(new VolumeState(viewState, 5));
        show(new VolumeState(ParcelableState.EMPTY_STATE, 9));
        try {
            new VolumeState(null, 1);
        } catch (IllegalArgumentException e) {
            System.out.println("no super state: " + e.getMessage());
        }
    }

    private static void show(VolumeState state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        // This class's loader goes to the creator's class-loader variant, which hands it on to the
        // super state's read.
        VolumeState read = parcel.readParcelable(ParcelableStateExample.class.getClassLoader(), VolumeState.class);
        parcel.recycle();
        System.out.println("saved level " + state.level + " over " + describe(state.superState)
                + "; read back level " + read.level + " over " + describe(read.superState));
    }

    private static String describe(Parcelable superState) {
        if (superState == null) {
            return "no super state (null)";
        }
        // This is compared by identity, not equals.
        if (superState == ParcelableState.EMPTY_STATE) {
            return "EMPTY_STATE";
        }
        return "the view's state, text=" + ((Bundle) superState).getString("text");
    }
}
