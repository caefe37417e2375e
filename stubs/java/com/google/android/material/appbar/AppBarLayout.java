/*
 * Stand-in for the Material AppBarLayout: a vertical LinearLayout holding the bar's views. It
 * can scroll up by its height less its minimum height (android:minHeight), which is the part
 * that stays shown when it is collapsed.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How far the bar scrolls up before it is collapsed. */
    public int getUpNestedPreScrollRange() {
        return Math.max(0, getHeight() - getMinimumHeight());
    }

    /** The height that stays shown when the bar is collapsed. */
    public float getCollapsedHeight() {
        return getHeight() - getUpNestedPreScrollRange();
    }
}
