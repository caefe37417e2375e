/*
 * Stand-in for the AndroidX window-decor action bar: the bar that the
 * window's theme supplies, driven through the platform's own ActionBar. The activity refuses to
 * install a toolbar over it.
 */
package androidx.appcompat.app;

import android.app.ActionBar;

public class WindowDecorActionBar extends androidx.appcompat.app.ActionBar {
    private final ActionBar bar;

    public WindowDecorActionBar(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void q0(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void r0() {
        bar.setDisplayShowTitleEnabled(true);
    }

    @Override
    public void s0() {
        bar.show();
    }
}
