/*
 * Stand-in for the startup library's exception (obfuscated as u_2): wraps what went wrong while
 * AppInitializer discovered or built a component.
 */
package androidx.fragment.app;

public final class u_2 extends RuntimeException {
    public u_2(Throwable cause) {
        super(cause);
    }
}
