/*
 * Stand-in for the dynamic-animation library's animation (the spring and fling animations), as
 * its update listeners (animation.AnimationUpdateListener) see it. The picker's files only receive
 * it in a listener, so it has no members of its own here.
 */
package animation;

public abstract class ValueAnimation {
}
