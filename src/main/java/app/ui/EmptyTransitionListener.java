/*
 * Implements both LayoutTransition callbacks as empty methods, so registering it on a transition
 * has no effect at start or end.
 */
package app.ui;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyTransitionListener implements LayoutTransition.TransitionListener {
    @Override
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
    }

    @Override
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
    }
}
