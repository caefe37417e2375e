/*
 * Stand-in for the empty coroutine context of the language's runtime library: INSTANCE is the one
 * empty context; folding it gives the initial value.
 */
package kotlin.coroutines;

import java.util.function.BiFunction;

public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    private EmptyCoroutineContext() {
    }

    @Override
    public Object fold(Object initial, BiFunction<Object, CoroutineContext, Object> operation) {
        return initial;
    }
}
