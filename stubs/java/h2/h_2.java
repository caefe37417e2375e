/*
 * Stand-in for a tab of the material tab layout (obfuscated as h2.h_2; tabs.Tab is the same tab
 * under its other name): its tag (a), text (b), content description (e), icon (i) and the view
 * that shows it in the layout (g).
 */
package h2;

import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

public class h_2 extends tabs.Tab {
    public Object a;
    public CharSequence b;
    public CharSequence e;
    public Drawable i;
    public final TabLayout.TabView g;
    public final TabLayout parent;

    public h_2(TabLayout parent) {
        this.parent = parent;
        g = new TabLayout.TabView(parent.getContext(), this);
    }

    /** Selects this tab in its layout, if it is in it. */
    public void a() {
        parent.selectTab(this);
    }

    /** Sets the text. */
    public void b(CharSequence text) {
        b = text;
        g.f();
    }
}
