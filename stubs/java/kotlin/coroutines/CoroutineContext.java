/*
 * Stand-in for the coroutine context of the language's runtime library: a set of context elements
 * that fold(initial, operation) walks in order, handing each element with the value so far to the
 * operation. A context that is neither empty (EmptyCoroutineContext.INSTANCE) nor combined
 * (CombinedContext) is a single element.
 */
package kotlin.coroutines;

import java.util.function.BiFunction;

public interface CoroutineContext {
    default Object fold(Object initial, BiFunction<Object, CoroutineContext, Object> operation) {
        return operation.apply(initial, this);
    }
}
