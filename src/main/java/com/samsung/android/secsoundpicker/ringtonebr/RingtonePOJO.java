package com.samsung.android.secsoundpicker.ringtonebr;

/** One entry of a ringtone backup: the file, its title, its highlight offset and its default type. */
public final class RingtonePOJO {
    public String path;
    public final String title;
    public final int highlight;
    // 1 the default ringtone, 2 the second SIM's, 0 a custom ringtone that is no default.
    public final int type;

    public RingtonePOJO(String path, String title, int highlight, int type) {
        this.path = path;
        this.title = title;
        this.highlight = highlight;
        this.type = type;
    }
}
