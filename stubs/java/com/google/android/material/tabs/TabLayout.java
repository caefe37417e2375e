/*
 * Stand-in for the material tab layout: a row of tabs (Tab) of equal width, one selected.
 * Tapping a tab or calling its select() selects it, and the selection is reported to the listeners
 * in selectedListeners (OnTabSelectedListener).
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    /** The style: 1 main tabs, 2 sub tabs. */
    public int tabStyle = 1;
    /** The tab text colours, by selected state; null keeps the text view's own. */
    public ColorStateList tabTextColors;
    /** The tabs, in order. */
    public final ArrayList<Tab> tabs = new ArrayList<>();
    /** The selection listeners. */
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A new tab of this layout, not added yet. */
    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds the tab at the end, selecting it when asked. */
    public void addTab(Tab tab, boolean select) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.view.update();
        if (select) {
            selectTab(tab);
        }
    }

    /** Removes all tabs. */
    public void removeAllTabs() {
        for (Tab tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        removeAllViews();
        selected = null;
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    /** Selects a tab of this layout and tells the listeners. */
    public void selectTab(Tab tab) {
        if (!tabs.contains(tab)) {
            return;
        }
        ArrayList<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab previous = selected;
        selected = tab;
        if (previous != null) {
            previous.view.update();
        }
        tab.view.update();
        if (previous != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    /** The view of a tab: its text and icon; a tap selects the tab. */
    public static class TabView extends TextView {
        private final Tab tab;

        public TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setClickable(true);
            setOnClickListener(view -> tab.select());
        }

        /** Shows the tab's current text, icon, description, colours and selected state. */
        public void update() {
            setText(tab.text);
            setContentDescription(tab.contentDesc != null ? tab.contentDesc : tab.text);
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, tab.icon, null, null);
            if (tab.parent.tabTextColors != null) {
                setTextColor(tab.parent.tabTextColors);
            }
            setSelected(tab.parent.selected == tab);
        }
    }

    /**
     * Stand-in for a tab of the material tab layout: its position in the layout (-1 while it is in
     * none), its tag, text, content description, icon and the view that shows it in the layout.
     */
    public static class Tab {
        public int position = -1;
        public Object tag;
        public CharSequence text;
        public CharSequence contentDesc;
        public Drawable icon;
        public final TabLayout.TabView view;
        public final TabLayout parent;

        public Tab(TabLayout parent) {
            this.parent = parent;
            view = new TabLayout.TabView(parent.getContext(), this);
        }

        /** Selects this tab in its layout, if it is in it. */
        public void select() {
            parent.selectTab(this);
        }

        /** Sets the text. */
        public void setText(CharSequence text) {
            this.text = text;
            view.update();
        }
    }

    /**
     * Stand-in for the material tab layout's selection listener: the listeners in
     * TabLayout.selectedListeners hear of each selection. When a tab is selected, the one selected
     * before hears onTabUnselected and then the new one onTabSelected; selecting the selected tab
     * again gives onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabReselected(Tab tab);

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    /**
     * Stand-in for the material tab layout's page-change listener: added to a ViewPager's
     * listeners, it selects the tab at the position of the page that became current.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabLayout.tabs.size() && tabLayout.getSelectedTabPosition() != position) {
                tabLayout.tabs.get(position).select();
            }
        }

        @Override
        public void onPageScrolled(float offset, int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
