/*
 * Stand-in for the design library's expandable item: a header whose click (ClickHandler type 2)
 * toggles whether its content shows.
 */
package textfield;

import android.view.View;

import app.ui.ClickHandler;

public class ExpandableItem {
    public final View content;
    public boolean expanded;

    public ExpandableItem(View header, View content) {
        this.content = content;
        header.setOnClickListener(new ClickHandler(2, this));
        content.setVisibility(View.GONE);
    }

    public void toggle() {
        this.expanded = !this.expanded;
        this.content.setVisibility(this.expanded ? View.VISIBLE : View.GONE);
    }
}
