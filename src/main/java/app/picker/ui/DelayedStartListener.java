/*
 * When the animation it listens to starts, posts the host VolumeIconAnimator's pendingStep
 * runnable on the host's handler to run 200 ms later. The step therefore begins shortly after the
 * animation does, and the mode chosen at construction does not change this.
 */
package app.picker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.samsung.android.secsoundpicker.widget.VolumeIconAnimator;

public final class DelayedStartListener extends AnimatorListenerAdapter {
    public final int mode;
    public final VolumeIconAnimator host;

    public DelayedStartListener(VolumeIconAnimator host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Both modes behave the same.
        switch (this.mode) {
            case 0: {
                // Handler and runnable are read from the host when the animation starts, not at
                // construction, so whatever pendingStep holds at that moment is what gets posted.
                Handler handler = this.host.handler;
                Runnable runnable = this.host.pendingStep;
                handler.postDelayed(runnable, 200L);
                break;
            }
            default: {
                Handler handler = this.host.handler;
                Runnable runnable = this.host.pendingStep;
                handler.postDelayed(runnable, 200L);
                break;
            }
        }
    }
}
