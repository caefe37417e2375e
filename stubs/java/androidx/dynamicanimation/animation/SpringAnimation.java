/*
 * Stand-in for the support library's spring animation: a critically damped spring that moves a
 * value from its start, with a start velocity, to a final position. Each frame (16 ms, on the
 * looper that started it) it tells its update listeners (OnAnimationUpdateListener) the value and
 * velocity; it ends when it is at rest, or when cancel() cancels it.
 */
package androidx.dynamicanimation.animation;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SpringAnimation {
    public interface OnAnimationUpdateListener {
        void onAnimationUpdate(SpringAnimation animation, float value, float velocity);
    }

    private static final long FRAME_MILLIS = 16L;
    private static final float STIFFNESS = 200f;

    private final ArrayList<OnAnimationUpdateListener> listeners = new ArrayList<>();
    private final Runnable frame = this::step;
    private Handler handler;
    private float value;
    private float velocity;
    private float finalPosition;
    private boolean running;

    public SpringAnimation addUpdateListener(OnAnimationUpdateListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Starts the spring at the value with the velocity (per second) towards the final position. */
    public void start(float startValue, float startVelocity, float finalPosition) {
        value = startValue;
        velocity = startVelocity;
        this.finalPosition = finalPosition;
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        running = true;
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    /** Cancels the animation: no more frames. */
    public void cancel() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    private void step() {
        if (!running) {
            return;
        }
        float dt = FRAME_MILLIS / 1000f;
        float acceleration = -STIFFNESS * (value - finalPosition)
                - 2f * (float) Math.sqrt(STIFFNESS) * velocity;
        velocity += acceleration * dt;
        value += velocity * dt;
        boolean atRest = Math.abs(value - finalPosition) < 0.5f && Math.abs(velocity) < 1f;
        if (atRest) {
            value = finalPosition;
            velocity = 0f;
        }
        for (OnAnimationUpdateListener listener : new ArrayList<>(listeners)) {
            if (running) {
                listener.onAnimationUpdate(this, value, velocity);
            }
        }
        if (atRest) {
            running = false;
        } else if (running) {
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }
}
