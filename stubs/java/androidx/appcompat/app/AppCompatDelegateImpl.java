/*
 * Stand-in for the AndroidX AppCompat delegate: what the activity touches when it installs its
 * toolbar as the action bar. mHost is the host, mWindow its window, mAppCompatWindowCallback the
 * wrapper of the window's callback, mActionBar the installed action bar, mTitle the title of a
 * host that is not an activity. mMenuInflater holds a menu inflater for the current bar, which the
 * activity clears when it changes the bar (nothing here inflates menus, so none is built).
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowCallbackWrapper;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegateImpl {
    public final Object mHost;
    public final Window mWindow;
    public final AppCompatWindowCallback mAppCompatWindowCallback;
    public ActionBar mActionBar;
    public Object mMenuInflater;
    public CharSequence mTitle;

    public AppCompatDelegateImpl(Activity activity) {
        this.mHost = activity;
        this.mWindow = activity.getWindow();
        this.mAppCompatWindowCallback = new AppCompatWindowCallback(mWindow.getCallback());
        this.mTitle = activity.getTitle();
    }

    /** Wraps the bar that the window decor supplies, when the theme asks for one. */
    public void initWindowDecorActionBar() {
        if (mActionBar == null && mHost instanceof Activity) {
            android.app.ActionBar windowBar = ((Activity) mHost).getActionBar();
            if (windowBar != null) {
                mActionBar = new WindowDecorActionBar(windowBar);
            }
        }
    }

    /** Rebuilds the options menu: in the installed bar, else in the activity's own panel. */
    public void invalidateOptionsMenu() {
        if ((mActionBar == null || !mActionBar.invalidateOptionsMenu()) && mHost instanceof Activity) {
            ((Activity) mHost).invalidateOptionsMenu();
        }
    }

    /**
     * The window callback the delegate installs: passes everything to the activity, except that
     * the menu key opens the toolbar's menu (mActionBarCallback) while a toolbar bar is installed.
     */
    public static final class AppCompatWindowCallback extends WindowCallbackWrapper {
        public Toolbar mActionBarCallback;

        public AppCompatWindowCallback(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (mActionBarCallback != null && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mActionBarCallback.showOverflowMenu();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
