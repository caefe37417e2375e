/*
 * Stand-in for the vendor's Material immersive scroll behavior of an app bar: the state that the
 * handler animating the bar reads and writes. D is the app bar, E its coordinator layout, Z
 * whether the bar starts the animation fully hidden, b0 the offset it collapses to, c0 the
 * animator, made on first use. R() tells whether there is a bar to move: the app bar and its
 * coordinator are set and the bar has been laid out.
 */
package com.google.android.material.appbar;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior {
    public AppBarLayout D;
    public CoordinatorLayout E;
    public boolean Z;
    public int b0;
    public ValueAnimator c0;

    public boolean R() {
        return D != null && E != null && D.getHeight() > 0;
    }
}
