/*
 * Stand-in for the design library's listener that a checkable group installs on its chips
 * (obfuscated as h_2); q1.a_2 is the one kind used.
 */
package a2;

public abstract class h_2 {
}
