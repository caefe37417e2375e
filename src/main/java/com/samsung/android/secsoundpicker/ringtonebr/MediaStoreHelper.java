package com.samsung.android.secsoundpicker.ringtonebr;

import android.content.Context;

import java.util.ArrayList;

/** The media store queries of the ringtone backup: the context to query with and the rows' columns. */
public final class MediaStoreHelper {
    /** The audio columns a backup reads; the id comes first. */
    public static final String[] PROJECTION = {"_id", "_data", "_size", "bookmark"};

    public final Context context;
    // The is_* columns of which any one set to 1 selects a row.
    public final ArrayList<String> selectionColumns = new ArrayList<>();

    public MediaStoreHelper(Context context) {
        this.context = context;
    }
}
