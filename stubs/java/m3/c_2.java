/*
 * Stand-in for the combined coroutine context of the language's runtime library (obfuscated as
 * m3.c_2): the elements of a context (left) followed by one more element. e is the operation that
 * adds an element to a context while folding one context onto another.
 */
package m3;

import java.util.function.BiFunction;

public final class c_2 implements i_2 {
    public static final BiFunction<Object, i_2, Object> e = (context, element) ->
            context == j_2.b ? element : new c_2((i_2) context, element);

    private final i_2 left;
    private final i_2 element;

    public c_2(i_2 left, i_2 element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public Object fold(Object initial, BiFunction<Object, i_2, Object> operation) {
        return element.fold(left.fold(initial, operation), operation);
    }
}
