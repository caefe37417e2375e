/*
 * Stand-in for the startup library's component interface, which AppInitializer runs: a() lists
 * the Initializer classes that must be built first, b(context) builds the component.
 */
package app.support;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    List<Class<? extends Initializer<?>>> a();

    T b(Context context);
}
