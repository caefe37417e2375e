/*
 * Stand-in for the AndroidX action bar base class: onDestroy() releases it when it is replaced or
 * its activity ends, setDisplayHomeAsUpEnabled shows or hides the up button, show() shows the
 * bar, setDisplayShowTitleEnabled shows or hides its title.
 */
package androidx.appcompat.app;

public abstract class ActionBar {
    public void onDestroy() {
    }

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    public abstract void show();

    /** Rebuilds the bar's options menu; false when the bar leaves the menu to the window. */
    public boolean invalidateOptionsMenu() {
        return false;
    }
}
