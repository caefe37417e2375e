/*
 * Stand-in for the startup library's component interface, which AppInitializer runs:
 * dependencies() lists the Initializer classes that must be built first, create(context) builds
 * the component.
 */
package androidx.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    List<Class<? extends Initializer<?>>> dependencies();

    T create(Context context);
}
