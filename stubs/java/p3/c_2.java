/*
 * Stand-in for the platform helpers of the language's runtime library (obfuscated as p3.c_2): a
 * is the instance for this platform, whose a(exception, suppressed) adds a suppressed exception.
 */
package p3;

public class c_2 {
    public static final c_2 a = new c_2();

    public void a(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
