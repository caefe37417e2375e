/*
 * Stand-in for a runnable of the compat library (obfuscated as e.c_2) that app.support.MiscUtils
 * posts to the main thread: it hands the typeface to the target's setTypeface(Typeface). The int
 * it is made with names the kind of call posted (3: the typeface), the only one it serves. The target is taken as
 * an Object and its method found by name, so that this stand-in compiles apart from MiscUtils.
 */
package e;

import android.graphics.Typeface;

import java.lang.reflect.Method;

public final class c_2 implements Runnable {
    private final Object target;
    private final Typeface typeface;

    public c_2(Object target, int kind, Typeface typeface) {
        this.target = target;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        try {
            Method setTypeface = target.getClass().getMethod("setTypeface", Typeface.class);
            setTypeface.setAccessible(true);
            setTypeface.invoke(target, typeface);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("setTypeface failed on " + target, e);
        }
    }
}
