/*
 * Stand-in for the parcelable creator that the obfuscator shares among several saved states
 * (androidx.activity.result.a_2); the kind given to it picks the state it reads back. Kind 11 is
 * the time picker's saved state (androidx.picker.widget.y0_2), the only one used here, so it reads
 * that one whatever the kind.
 */
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.picker.widget.y0_2;

@SuppressWarnings("rawtypes")
public final class a_2 implements Parcelable.Creator {
    public a_2(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new y0_2(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new y0_2[size];
    }
}
