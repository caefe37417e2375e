/*
 * Stand-in for the coroutine context of the language's runtime library (obfuscated as m3.i_2): a
 * set of context elements that fold(initial, operation) walks in order, handing each element with
 * the value so far to the operation. A context that is neither empty (m3.j_2.b) nor combined
 * (m3.c_2) is a single element.
 */
package m3;

import java.util.function.BiFunction;

public interface i_2 {
    default Object fold(Object initial, BiFunction<Object, i_2, Object> operation) {
        return operation.apply(initial, this);
    }
}
