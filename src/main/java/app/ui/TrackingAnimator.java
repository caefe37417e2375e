/*
 * A ValueAnimator that records its float values and every listener added to it, so that clone()
 * can rebuild an equivalent animator. ofFloats creates the animator with the values and two empty
 * lists. addListener and addUpdateListener register each listener with the superclass and also
 * record it. clone() calls ofFloats with the stored values and replays both lists. Instances must
 * be created through ofFloats, because the lists are created there.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TrackingAnimator extends ValueAnimator {

    public ArrayList animatorListeners;
    public WeakReference targetRef;
    public float[] values;
    public ArrayList updateListeners;

    public static TrackingAnimator ofFloats(float... values) {
        TrackingAnimator trackingAnimator = new TrackingAnimator();
        trackingAnimator.setFloatValues(values);
        trackingAnimator.values = values;
        trackingAnimator.updateListeners = new ArrayList();
        trackingAnimator.animatorListeners = new ArrayList();
        return trackingAnimator;
    }

    // Copies the values and re-registers every tracked listener on the copy.
    @Override
    public final TrackingAnimator clone() {
        TrackingAnimator trackingAnimatorOfFloats = ofFloats(this.values);
        ArrayList updateListenerList = this.updateListeners;
        if (updateListenerList != null) {
            // toArray takes a snapshot before the loop, and each listener goes through the
            // overridden add method, so the clone records it as well.
            for (AnimatorUpdateListener animatorUpdateListener : (AnimatorUpdateListener[]) updateListenerList.toArray(new AnimatorUpdateListener[0])) {
                trackingAnimatorOfFloats.addUpdateListener(animatorUpdateListener);
            }
        }
        ArrayList animatorListenerList = this.animatorListeners;
        if (animatorListenerList != null) {
            for (AnimatorListener animatorListener : (AnimatorListener[]) animatorListenerList.toArray(new AnimatorListener[0])) {
                trackingAnimatorOfFloats.addListener(animatorListener);
            }
        }
        return trackingAnimatorOfFloats;
    }

    @Override
    public final void addListener(AnimatorListener animatorListener) {
        super.addListener(animatorListener);
        this.animatorListeners.add(animatorListener);
    }

    @Override
    public final void addUpdateListener(AnimatorUpdateListener animatorUpdateListener) {
        super.addUpdateListener(animatorUpdateListener);
        this.updateListeners.add(animatorUpdateListener);
    }

    @Override
    public final void setTarget(Object obj) {
        // The target must be a View or null, since any other object fails the cast before
        // super.setTarget runs; the View is held only weakly.
        this.targetRef = new WeakReference((View) obj);
        super.setTarget(obj);
    }
}
