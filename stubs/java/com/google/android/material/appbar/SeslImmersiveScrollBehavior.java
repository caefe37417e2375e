/*
 * Stand-in for the vendor's Material immersive scroll behavior of an app bar: the state that the
 * handler animating the bar reads and writes: the app bar, its coordinator layout, whether the bar
 * starts the animation fully hidden, the offset it collapses to and the animator, made on first
 * use. canMoveAppBar() tells whether there is a bar to move: the app bar and its coordinator are
 * set and the bar has been laid out.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior {
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public boolean startsHidden;
    public int targetOffset;
    public ValueAnimator offsetAnimator;

    public boolean canMoveAppBar() {
        return appBarLayout != null && coordinatorLayout != null && appBarLayout.getHeight() > 0;
    }
}
