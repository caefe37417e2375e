/*
 * Stand-in for an AndroidX animator listener whose int picks the job; kind 4 belongs to the
 * immersive scroll animation of an app bar. The handler that runs that animation adds a new
 * listener each time it starts it, so each listener removes itself when the run ends or is
 * cancelled.
 */
package androidx.appcompat.widget;

import android.animation.Animator;

import com.google.android.material.appbar.SeslImmersiveScrollBehavior;

public final class SelfRemovingAnimatorListener implements Animator.AnimatorListener {
    /** Only kind 4 is used; the behavior's state needs nothing at the start or end of a run. */
    public SelfRemovingAnimatorListener(int kind, SeslImmersiveScrollBehavior behavior) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animation.removeListener(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
