/*
 * Stand-in for the design library's expandable container: its views go in one scrolling row
 * (collapsed) or a column showing them all (expanded), with an ExpansionButton over the row's end
 * that floats while the row is scrolled and disappears a while after it was last shown. e is the
 * expanded state, a() lays the content out for it (fading it in), c() answers a scroll of the row,
 * and c.setExpanded is brought up to date on the message queue (ExpandRunnable). A click on the
 * button toggles e (ClickHandler type 0).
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
    public static int l = 200;
    public final ExpansionButton c;
    public boolean e;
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
        this.c = new ExpansionButton(context);
        this.c.setAutomaticDisappear(true);
        this.c.setOnClickListener(new ClickHandler(0, this));
        super.addView(this.c, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        post(new ExpandRunnable(this, 0));
    }

    /** Views added to the container go into its content, sized to wrap. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        this.content.addView(child, index);
    }

    /** Lays the content out for e: a column when expanded, a row when collapsed. */
    public void a() {
        this.content.setOrientation(this.e ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        this.scroller.scrollTo(0, 0);
        TrackingAnimator fade = TrackingAnimator.ofFloats(0.0F, 1.0F);
        fade.setTarget(this.content);
        fade.setDuration(l);
        fade.addUpdateListener(animation -> this.content.setAlpha((Float) animation.getAnimatedValue()));
        fade.start();
    }

    /** Shows the button, floated while the row is scrolled away from its start. */
    public void c() {
        this.c.setFloated(this.scroller.getScrollX() > 0);
        this.c.setVisibility(View.VISIBLE);
    }
}
