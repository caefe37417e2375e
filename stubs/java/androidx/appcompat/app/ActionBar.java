/*
 * Stand-in for the AndroidX action bar base class: c0() releases it when it is
 * replaced or its activity ends, q0(boolean) shows or hides the up button, s0() shows the bar,
 * r0() shows its title.
 */
package androidx.appcompat.app;

public abstract class ActionBar {
    public void c0() {
    }

    public abstract void q0(boolean showHomeAsUp);

    public abstract void r0();

    public abstract void s0();

    /** Rebuilds the bar's options menu; false when the bar leaves the menu to the window. */
    public boolean invalidateOptionsMenu() {
        return false;
    }
}
