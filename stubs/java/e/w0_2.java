/*
 * Stand-in for the AndroidX window-decor action bar (obfuscated as w0_2): the bar that the
 * window's theme supplies, driven through the platform's own ActionBar. The activity refuses to
 * install a toolbar over it.
 */
package e;

import android.app.ActionBar;

public class w0_2 extends x2.a_2 {
    private final ActionBar bar;

    public w0_2(ActionBar bar) {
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
