/*
 * Stand-in for the AndroidX toolbar action bar: an action bar shown by a
 * Toolbar. It shows the title, fills the toolbar's menu from the window callback's options panel
 * (onCreatePanelMenu, then onPreparePanel), and reports a menu item or the up button to the
 * callback's onMenuItemSelected, the up button as an item with id android.R.id.home. m is the
 * toolbar, which the delegate's window callback opens on the menu key.
 */
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.android.internal.view.menu.ActionMenuItem;

public class ToolbarActionBar extends androidx.appcompat.app.ActionBar {
    public final Toolbar m;
    private final CharSequence title;
    private final Window.Callback callback;
    private final MenuItem homeItem;
    private final Runnable menuPopulator = this::populateOptionsMenu;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        this.m = toolbar;
        this.title = title;
        this.callback = callback;
        this.homeItem = new ActionMenuItem(toolbar.getContext(), 0, android.R.id.home, 0, 0, title);
        toolbar.setTitle(title);
        toolbar.setOnMenuItemClickListener(
                item -> callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
        toolbar.setNavigationOnClickListener(
                view -> callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, homeItem));
    }

    @Override
    public void c0() {
        m.removeCallbacks(menuPopulator);
        m.setOnMenuItemClickListener(null);
        m.setNavigationOnClickListener(null);
    }

    /** Shows the theme's up indicator as the toolbar's navigation button, or removes it. */
    @Override
    public void q0(boolean showHomeAsUp) {
        if (showHomeAsUp) {
            TypedArray a = m.getContext().obtainStyledAttributes(
                    new int[] {android.R.attr.homeAsUpIndicator});
            m.setNavigationIcon(a.getDrawable(0));
            a.recycle();
        } else {
            m.setNavigationIcon(null);
        }
    }

    @Override
    public void r0() {
        m.setTitle(title);
    }

    @Override
    public void s0() {
        m.setVisibility(Toolbar.VISIBLE);
    }

    /** Fills the menu again once the toolbar's queue runs (after it is attached to the window). */
    @Override
    public boolean invalidateOptionsMenu() {
        m.removeCallbacks(menuPopulator);
        m.post(menuPopulator);
        return true;
    }

    private void populateOptionsMenu() {
        Menu menu = m.getMenu();
        menu.clear();
        if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
    }
}
