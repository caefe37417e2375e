/*
 * Stand-in for the vendor's Material update listener of the immersive scroll animation: moves the
 * app bar to each animated offset and keeps the last one in the shared array.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class AppBarOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int[] animatedOffset;
    private final CoordinatorLayout coordinatorLayout;
    private final AppBarLayout appBarLayout;

    public AppBarOffsetUpdateListener(SeslImmersiveScrollBehavior behavior, int[] animatedOffset,
            CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        this.animatedOffset = animatedOffset;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offset = (Integer) animation.getAnimatedValue();
        animatedOffset[0] = offset;
        appBarLayout.setTranslationY(offset);
        if (coordinatorLayout != null) {
            coordinatorLayout.invalidate();
        }
    }
}
