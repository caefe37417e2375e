/*
 * Runs startup initializers named in a metadata Bundle, building each one at most once and
 * building the classes it declares as dependencies before it. getInstance lazily creates one
 * shared instance bound to the application context. discoverInitializers takes every Bundle key
 * whose value equals the androidx_startup string and whose class implements Initializer, then
 * passes each found class to initializeComponent. initializeComponent walks dependencies() depth
 * first, uses a set of in-progress classes to reject cycles, and caches each create() result in
 * initialized, so later requests return the stored object.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.samsung.android.secsoundpicker.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile so that a thread reading a non-null instance outside the lock also sees its fully
     * constructed fields.
     */
    public static volatile AppInitializer instance;
    public final Context applicationContext;
    /**
     * Maps each initializer class to the object its create() returned; it is also checked to skip
     * dependencies that are already built.
     */
    public final HashMap initialized;
    /**
     * Grows with each discoverInitializers call and is not cleared, so a later call walks earlier
     * finds again, which the initialized cache then short-circuits.
     */
    public final HashSet discovered;

    public AppInitializer(Context context) {
        this.applicationContext = context.getApplicationContext();
        this.discovered = new HashSet<>();
        this.initialized = new HashMap<>();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked: the unlocked test avoids locking once the instance is set, and the
        // locked test stops two racing threads from both constructing it. Later calls ignore their
        // context argument.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.applicationContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                // One in-progress set is shared by every top-level walk below and is empty between
                // them when no walk fails.
                HashSet hashSet = new HashSet();
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        // A key naming a missing class raises ClassNotFoundException, which is
                        // rethrown as StartupException.
                        Class<?> initializerClass = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(initializerClass)) {
                            this.discovered.add(initializerClass);
                        }
                    }
                }
                // The roots start only after every key has been scanned, in HashSet order rather
                // than Bundle order.
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        try {
            if (AppUtils.isTracing()) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Finding the class still in progress means the chain came back to it. For example, if
            // A depends on B and B on A, walking A adds A, then B, and B's dependency A is caught
            // here.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!this.initialized.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initialized.containsKey(dependency)) {
                                // A cycle thrown by this nested call passes through the catch
                                // below, so callers receive it as StartupException.
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    // create runs only after every listed dependency is in initialized.
                    Object result = initializer.create(this.applicationContext);
                    // Removing the finished class lets other roots that depend on it proceed
                    // without a false cycle report.
                    hashSet.remove(cls);
                    this.initialized.put(cls, result);
                    return result;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return this.initialized.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
