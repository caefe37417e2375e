package com.samsung.android.secsoundpicker.ringtonebr;

import android.database.Cursor;
import android.database.MergeCursor;

/** One cursor over the rows of several, one after another; a null cursor adds no rows. */
public final class MultiCursor extends MergeCursor {
    public MultiCursor(Cursor[] cursors) {
        super(cursors);
    }
}
