/*
 * Stand-in for the empty coroutine context of the language's runtime library (obfuscated as
 * m3.j_2): b is the one empty context; folding it gives the initial value.
 */
package m3;

import java.util.function.BiFunction;

public final class j_2 implements i_2 {
    public static final j_2 b = new j_2();

    private j_2() {
    }

    @Override
    public Object fold(Object initial, BiFunction<Object, i_2, Object> operation) {
        return initial;
    }
}
