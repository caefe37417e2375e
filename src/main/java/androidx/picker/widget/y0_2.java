package androidx.picker.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state holding two ints.
 */
public final class y0_2 extends View.BaseSavedState {

    public static final Creator<y0_2> CREATOR
            = new androidx.activity.result.a_2(11);

    public final int b;

    public final int c;

    public y0_2(Parcelable source, int firstValue, int secondValue) {
        super(source);
        this.b = firstValue;
        this.c = secondValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The fields must be written in the same order the Parcel constructor reads them back.
        dest.writeInt(this.b);
        dest.writeInt(this.c);
    }

    public y0_2(Parcel in) {
        super(in);
        this.b = in.readInt();
        this.c = in.readInt();
    }
}
