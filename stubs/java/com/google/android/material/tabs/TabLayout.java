/*
 * Stand-in for the material tab layout: a row of tabs (h2.h_2) of equal width, one selected.
 * Tapping a tab or calling its a() selects it, and the selection is reported to the listeners in
 * F (tabs.TabListener).
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import h2.h_2;
import tabs.TabListener;

public class TabLayout extends LinearLayout {
    /** The style: 1 main tabs, 2 sub tabs. */
    public int P = 1;
    /** The tab text colours, by selected state; null keeps the text view's own. */
    public ColorStateList j;
    /** The tabs, in order. */
    public final ArrayList<h_2> d = new ArrayList<>();
    /** The selection listeners. */
    public final ArrayList<TabListener> F = new ArrayList<>();
    private h_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab of this layout, not added yet. */
    public h_2 j() {
        return new h_2(this);
    }

    /** Adds the tab at the end, selecting it when asked. */
    public void c(h_2 tab, boolean select) {
        tab.position = d.size();
        d.add(tab);
        addView(tab.g, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.g.f();
        if (select) {
            selectTab(tab);
        }
    }

    /** Removes all tabs. */
    public void l() {
        for (h_2 tab : d) {
            tab.position = -1;
        }
        d.clear();
        removeAllViews();
        selected = null;
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    /** Selects a tab of this layout and tells the listeners. */
    public void selectTab(h_2 tab) {
        if (!d.contains(tab)) {
            return;
        }
        ArrayList<TabListener> listeners = new ArrayList<>(F);
        if (tab == selected) {
            for (TabListener listener : listeners) {
                listener.onTabReselected2(tab);
            }
            return;
        }
        h_2 previous = selected;
        selected = tab;
        if (previous != null) {
            previous.g.f();
        }
        tab.g.f();
        if (previous != null) {
            for (TabListener listener : listeners) {
                listener.onTabUnselected2(previous);
            }
        }
        for (TabListener listener : listeners) {
            listener.onTabSelected2(tab);
        }
    }

    /** The view of a tab: its text and icon; a tap selects the tab. */
    public static class TabView extends TextView {
        private final h_2 tab;

        public TabView(Context context, h_2 tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setClickable(true);
            setOnClickListener(view -> tab.a());
        }

        /** Shows the tab's current text, icon, description, colours and selected state. */
        public void f() {
            setText(tab.b);
            setContentDescription(tab.e != null ? tab.e : tab.b);
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, tab.i, null, null);
            if (tab.parent.j != null) {
                setTextColor(tab.parent.j);
            }
            setSelected(tab.parent.selected == tab);
        }
    }
}
