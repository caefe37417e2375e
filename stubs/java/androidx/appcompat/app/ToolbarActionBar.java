/*
 * Stand-in for the AndroidX toolbar action bar: an action bar shown by a Toolbar (mDecorToolbar).
 * It shows the title, fills the toolbar's menu from the window callback's options panel
 * (onCreatePanelMenu, then onPreparePanel), and reports a menu item or the up button to the
 * callback's onMenuItemSelected, the up button as an item with id android.R.id.home. The
 * delegate's window callback turns to the same toolbar on the menu key, to open its overflow menu.
 */
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.android.internal.view.menu.ActionMenuItem;

public class ToolbarActionBar extends ActionBar {
    public final Toolbar mDecorToolbar;
    private final CharSequence title;
    private final Window.Callback callback;
    private final MenuItem homeItem;
    private final Runnable menuPopulator = this::populateOptionsMenu;

    public ToolbarActionBar(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        this.mDecorToolbar = toolbar;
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
    public void onDestroy() {
        mDecorToolbar.removeCallbacks(menuPopulator);
        mDecorToolbar.setOnMenuItemClickListener(null);
        mDecorToolbar.setNavigationOnClickListener(null);
    }

    /** Shows the theme's up indicator as the toolbar's navigation button, or removes it. */
    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (showHomeAsUp) {
            TypedArray a = mDecorToolbar.getContext().obtainStyledAttributes(
                    new int[] {android.R.attr.homeAsUpIndicator});
            mDecorToolbar.setNavigationIcon(a.getDrawable(0));
            a.recycle();
        } else {
            mDecorToolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mDecorToolbar.setTitle(showTitle ? title : null);
    }

    @Override
    public void show() {
        mDecorToolbar.setVisibility(Toolbar.VISIBLE);
    }

    /** Fills the menu again once the toolbar's queue runs (after it is attached to the window). */
    @Override
    public boolean invalidateOptionsMenu() {
        mDecorToolbar.removeCallbacks(menuPopulator);
        mDecorToolbar.post(menuPopulator);
        return true;
    }

    private void populateOptionsMenu() {
        Menu menu = mDecorToolbar.getMenu();
        menu.clear();
        if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            menu.clear();
        }
    }
}
