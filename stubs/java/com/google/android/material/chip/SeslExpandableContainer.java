/*
 * Stand-in for the design library's expandable container: its views go in one scrolling row
 * (collapsed) or a column showing them all (expanded), with an ExpansionButton over the row's end
 * that floats while the row is scrolled and disappears a while after it was last shown. expanded
 * is the expanded state, updateContentLayout() lays the content out for it (fading it in),
 * showExpansionButton() answers a scroll of the row, and expansionButton.setExpanded is brought up
 * to date on the message queue (ExpandRunnable). A click on the button toggles expanded
 * (ClickHandler type 0).
 */
package com.google.android.material.chip;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.ui.ClickHandler;
import app.ui.ContainerScrollListener;
import app.ui.EmptyTransitionListener;
import app.ui.ExpandRunnable;
import app.ui.ExpansionButton;
import app.ui.TrackingAnimator;

public class SeslExpandableContainer extends FrameLayout {
    /** Duration in milliseconds of the content's fade when the expanded state changes. */
    public static int fadeDuration = 200;
    public final ExpansionButton expansionButton;
    public boolean expanded;
    private final HorizontalScrollView scroller;
    private final LinearLayout content;

    public SeslExpandableContainer(Context context) {
        super(context);
        this.scroller = new HorizontalScrollView(context);
        this.content = new LinearLayout(context);
        LayoutTransition transition = new LayoutTransition();
        transition.addTransitionListener(new EmptyTransitionListener());
        this.content.setLayoutTransition(transition);
        this.scroller.addView(this.content);
        this.scroller.setOnScrollChangeListener(new ContainerScrollListener(this));
        super.addView(this.scroller, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.expansionButton = new ExpansionButton(context);
        this.expansionButton.setAutomaticDisappear(true);
        this.expansionButton.setOnClickListener(new ClickHandler(0, this));
        super.addView(this.expansionButton, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        post(new ExpandRunnable(this, 0));
    }

    /** Views added to the container go into its content, sized to wrap. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        this.content.addView(child, index);
    }

    /** Lays the content out for expanded: a column when expanded, a row when collapsed. */
    public void updateContentLayout() {
        this.content.setOrientation(this.expanded ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        this.scroller.scrollTo(0, 0);
        TrackingAnimator fade = TrackingAnimator.ofFloats(0.0F, 1.0F);
        fade.setTarget(this.content);
        fade.setDuration(fadeDuration);
        fade.addUpdateListener(animation -> this.content.setAlpha((Float) animation.getAnimatedValue()));
        fade.start();
    }

    /** Shows the button, floated while the row is scrolled away from its start. */
    public void showExpansionButton() {
        this.expansionButton.setFloated(this.scroller.getScrollX() > 0);
        this.expansionButton.setVisibility(View.VISIBLE);
    }
}
