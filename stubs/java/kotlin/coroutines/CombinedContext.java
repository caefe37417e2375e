/*
 * Stand-in for the combined coroutine context of the language's runtime library: the elements of
 * a context (left) followed by one more element. PLUS is the operation that adds an element to a
 * context while folding one context onto another.
 */
package kotlin.coroutines;

import java.util.function.BiFunction;

public final class CombinedContext implements CoroutineContext {
    public static final BiFunction<Object, CoroutineContext, Object> PLUS = (context, element) ->
            context == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext((CoroutineContext) context, element);

    private final CoroutineContext left;
    private final CoroutineContext element;

    public CombinedContext(CoroutineContext left, CoroutineContext element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public Object fold(Object initial, BiFunction<Object, CoroutineContext, Object> operation) {
        return element.fold(left.fold(initial, operation), operation);
    }
}
