/*
 * Stand-in for the system-property holder of the coroutine library: its field
 * AVAILABLE_PROCESSORS, the number of processors, is read so that the class is loaded before
 * properties are.
 */
package kotlinx.coroutines.internal;

public final class SystemPropsKt {
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
}
