/*
 * Stand-in for the system-property holder of the coroutine library (obfuscated as c4.i_2): its
 * field a, the number of processors, is read so that the class is loaded before properties are.
 */
package c4;

public final class i_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();
}
