/*
 * Stand-in for the AndroidX action bar base class (obfuscated as a_2), which the obfuscator also
 * gave a set of static reflection helpers. The helpers look members up and call them, logging a
 * failure and answering null. The bar: c0() releases it when it is replaced or its activity ends,
 * q0(boolean) shows or hides the up button, s0() shows the bar, r0() shows its title.
 */
package x2;

import android.util.Log;

import java.lang.reflect.Method;

public abstract class a_2 {
    private static final String TAG = "ReflectUtils";

    public void c0() {
    }

    public abstract void q0(boolean showHomeAsUp);

    public abstract void r0();

    public abstract void s0();

    /** Rebuilds the bar's options menu; false when the bar leaves the menu to the window. */
    public boolean invalidateOptionsMenu() {
        return false;
    }

    /** The public method of the class with these parameter types, or null. */
    public static Method B(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            Log.w(TAG, "no method " + clazz.getName() + "." + methodName + ": " + e);
            return null;
        }
    }

    /** The named class's no-argument method (its callers call it as a static one), or null. */
    public static Method C(String className, String methodName) {
        return P(className, methodName);
    }

    /** The method of the class that the given loader loads by name, or null. */
    public static Method N(ClassLoader classLoader, String className, String methodName,
            Class<?>... parameterTypes) {
        try {
            return B(Class.forName(className, true, classLoader), methodName, parameterTypes);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no class " + className + ": " + e);
            return null;
        }
    }

    /** The no-argument method of the named class, or null. */
    public static Method P(String className, String methodName) {
        try {
            return B(Class.forName(className), methodName);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no class " + className + ": " + e);
            return null;
        }
    }

    /**
     * Calls the method on the target (ignored for a static method) with the arguments and
     * returns its result, or null when the call fails.
     */
    public static Object V(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "calling " + method.getName() + " failed: " + e);
            return null;
        }
    }
}
