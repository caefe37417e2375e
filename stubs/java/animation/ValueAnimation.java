/*
 * Stand-in for the support library's spring animation under the other name the decompiler gave it
 * (animation.ValueAnimation). It is the same thing as o0.l_2, which extends it and does the work;
 * listeners written against this name (AnimationUpdateListener) receive an o0.l_2.
 */
package animation;

public abstract class ValueAnimation {
}
