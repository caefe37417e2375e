/*
 * Stand-in for the Material CollapsingToolbarLayout: a vertical LinearLayout that shows its
 * title, large, above its other children (the toolbar).
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CollapsingToolbarLayout extends LinearLayout {
    private TextView titleView;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextAppearance(android.R.style.TextAppearance_Material_Headline);
            addView(titleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        titleView.setText(title);
    }
}
