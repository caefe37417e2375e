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
        // Both modes behave the same. host.b must be a Handler and host.c a Runnable, or the casts
        // throw.
        switch (this.mode) {
            case 0: {
                Handler handler = (Handler) this.host.b;
                Runnable runnable = (Runnable) this.host.c;
                // It is posted again on every start and earlier posts are not removed, so repeated
                // starts run it more than once.
                handler.postDelayed(runnable, 200L);
                break;
            }
            default: {
                Handler handler = (Handler) this.host.b;
                Runnable runnable = (Runnable) this.host.c;
                handler.postDelayed(runnable, 200L);
                break;
            }
        }
    }
}
