/*
 * Stand-in for the startup library's exception: wraps what went wrong while AppInitializer
 * discovered or built a component.
 */
package androidx.startup;

public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
