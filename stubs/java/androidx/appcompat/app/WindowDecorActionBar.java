/*
 * Stand-in for the AndroidX window-decor action bar: the bar that the window's theme supplies,
 * driven through the platform's own ActionBar. The activity refuses to install a toolbar over it.
 */
package androidx.appcompat.app;

public class WindowDecorActionBar extends ActionBar {
    private final android.app.ActionBar bar;

    public WindowDecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void show() {
        bar.show();
    }
}
