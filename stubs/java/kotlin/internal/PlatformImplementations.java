/*
 * Stand-in for the platform helpers of the language's runtime library: IMPLEMENTATIONS is the
 * instance for this platform, whose addSuppressed(exception, suppressed) adds a suppressed
 * exception.
 */
package kotlin.internal;

public class PlatformImplementations {
    public static final PlatformImplementations IMPLEMENTATIONS = new PlatformImplementations();

    public void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
