/*
 * Stand-in for the dynamic-animation library's update listener: told of each frame of a
 * ValueAnimation with the animated value and its velocity.
 */
package animation;

public interface AnimationUpdateListener {
    void onAnimationUpdate(ValueAnimation animation, float value, float velocity);
}
