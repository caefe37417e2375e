package androidx.recyclerview.widget;

import android.net.Uri;

/**
 * The pick result of one fragment (the app's own class, placed here by the obfuscator): a whether
 * the activity returns RESULT_OK, b the call-background sound flag (1 when the call-background row
 * is picked), c the SIM slot, d whether the always-ring switch is shown and e its value, f the
 * sound theme and g the picked URI.
 */
public final class t1 {
    public boolean a = true;
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    public String f;
    public Uri g;

    /** The sound theme. */
    public final String a() {
        return this.f;
    }

    /** The picked URI. */
    public final Uri b() {
        return this.g;
    }

    public final void d(boolean alwaysRingOn) {
        this.e = alwaysRingOn;
    }

    public final void e(int callBackgroundSound) {
        this.b = callBackgroundSound;
    }

    public final void f(String soundTheme) {
        this.f = soundTheme;
    }

    public final void g(Uri uri) {
        this.g = uri;
    }

    public final void h(boolean alwaysRingShown) {
        this.d = alwaysRingShown;
    }

    public final void i(int simSlot) {
        this.c = simSlot;
    }

    /** Refuses the pick: the activity then returns RESULT_CANCELED. */
    public final void j() {
        this.a = false;
    }
}
