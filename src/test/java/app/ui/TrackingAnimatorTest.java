/*
 * Tests TrackingAnimator.clone: the copy must hold the same float values and the same update and
 * animator listeners, but not the duration set on the original. The copy is then started and the
 * main looper advanced so the listeners, capturing into the updates and events lists, prove they
 * are called by the copy.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TrackingAnimatorTest {
    /** The clone gets the values and every listener, which it calls when it runs; other settings stay default. */
    @Test
    public void cloneCarriesValuesAndListeners() {
        List<Float> updates = new ArrayList<>();
        List<String> events = new ArrayList<>();
        // Records every animated value, so the last entry is the value at the end of the run.
        ValueAnimator.AnimatorUpdateListener updateListener = animation -> updates.add((Float) animation.getAnimatedValue());
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                events.add("end");
            }
        };
        TrackingAnimator original = TrackingAnimator.ofFloats(2.0F, 8.0F);
        original.addUpdateListener(updateListener);
        original.addListener(listener);
        original.setDuration(1000);

        TrackingAnimator copy = original.clone();
        assertArrayEquals(new float[]{2.0F, 8.0F}, copy.values, 0.0F);
        assertTrue(copy.getListeners().contains(listener));
        // updateListeners is expected to hold exactly the one update listener added to the
        // original.
        assertEquals(1, copy.updateListeners.size());
        assertEquals(new ValueAnimator().getDuration(), copy.getDuration());

        copy.start();
        // One second of looper time, which the test relies on to cover the copy's default duration
        // so it ends.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(8.0F, updates.get(updates.size() - 1), 0.0F);
        // Exactly one "end": only the copy was started, so the listener fired once for it.
        assertEquals(List.of("end"), events);
    }
}
