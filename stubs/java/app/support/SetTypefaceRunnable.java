/*
 * Stand-in for a runnable of the compat library that app.support.MiscUtils posts to the main
 * thread: it hands the typeface to the target's setTypeface(Typeface). The int it is made with
 * names the kind of call posted (3: the typeface), the only one it serves.
 */
package app.support;

import android.graphics.Typeface;

public final class SetTypefaceRunnable implements Runnable {
    private final MiscUtils target;
    private final Typeface typeface;

    public SetTypefaceRunnable(MiscUtils target, int kind, Typeface typeface) {
        this.target = target;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        target.setTypeface(typeface);
    }
}
