/*
 * Stand-in for the AndroidX AppCompat delegate: what the activity touches
 * when it installs its toolbar as the action bar. j is the host, l its window, m the wrapper of
 * the window's callback, o the installed action bar, q the title of a host that is not an
 * activity. p holds a menu inflater for the current bar, which the activity clears when it changes
 * the bar (nothing here inflates menus, so none is built). D() picks up a window-decor action bar,
 * d() invalidates the options menu.
 */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowCallbackWrapper;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegateImpl {
    public final Object j;
    public final Window l;
    public final AppCompatWindowCallback m;
    public androidx.appcompat.app.ActionBar o;
    public Object p;
    public CharSequence q;

    public AppCompatDelegateImpl(Activity activity) {
        this.j = activity;
        this.l = activity.getWindow();
        this.m = new AppCompatWindowCallback(l.getCallback());
        this.q = activity.getTitle();
    }

    /** Wraps the bar that the window decor supplies, when the theme asks for one. */
    public void D() {
        if (o == null && j instanceof Activity) {
            ActionBar windowBar = ((Activity) j).getActionBar();
            if (windowBar != null) {
                o = new WindowDecorActionBar(windowBar);
            }
        }
    }

    /** Rebuilds the options menu: in the installed bar, else in the activity's own panel. */
    public void d() {
        if ((o == null || !o.invalidateOptionsMenu()) && j instanceof Activity) {
            ((Activity) j).invalidateOptionsMenu();
        }
    }

    /**
     * The window callback the delegate installs: passes everything to the activity, except that
     * the menu key opens the toolbar's menu (b) while a toolbar bar is installed.
     */
    public static final class AppCompatWindowCallback extends WindowCallbackWrapper {
        public Toolbar b;

        public AppCompatWindowCallback(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (b != null && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    b.showOverflowMenu();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
