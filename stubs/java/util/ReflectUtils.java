/*
 * Stand-in for the vendor library's reflection helpers: they look members up and call them,
 * logging a failure and answering null.
 */
package util;

import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    /** The public method of the class with these parameter types, or null. */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            Log.w(TAG, "no method " + clazz.getName() + "." + methodName + ": " + e);
            return null;
        }
    }

    /** The method of the class that the given loader loads by name, or null. */
    public static Method getMethod(ClassLoader classLoader, String className, String methodName,
            Class<?>... parameterTypes) {
        try {
            return getMethod(Class.forName(className, true, classLoader), methodName, parameterTypes);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no class " + className + ": " + e);
            return null;
        }
    }

    /** The no-argument method of the named class, or null. */
    public static Method getMethod(String className, String methodName) {
        try {
            return getMethod(Class.forName(className), methodName);
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no class " + className + ": " + e);
            return null;
        }
    }

    /**
     * Calls the method on the target (ignored for a static method) with the arguments and
     * returns its result, or null when the call fails.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "calling " + method.getName() + " failed: " + e);
            return null;
        }
    }
}
