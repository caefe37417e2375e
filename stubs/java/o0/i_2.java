/*
 * Stand-in for the support library's spring animation update listener (obfuscated as o0.i_2):
 * told the animated value and velocity on every frame of an o0.l_2.
 */
package o0;

public interface i_2 {
    void a(l_2 animation, float value, float velocity);
}
