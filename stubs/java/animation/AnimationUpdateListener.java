/*
 * Stand-in for the support library's spring animation update listener under the other name the
 * decompiler gave it (animation.AnimationUpdateListener). It is the same listener as o0.i_2: the
 * animation calls a(animation, value, velocity), which hands on to onAnimationUpdate.
 */
package animation;

import o0.i_2;
import o0.l_2;

public interface AnimationUpdateListener extends i_2 {
    void onAnimationUpdate(ValueAnimation animation, float value, float velocity);

    @Override
    default void a(l_2 animation, float value, float velocity) {
        onAnimationUpdate(animation, value, velocity);
    }
}
