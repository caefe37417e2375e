/*
 * Stand-in for the int range of the language's runtime library (obfuscated as w3.c_2): the
 * numbers from b to c, both included, written "b..c".
 */
package w3;

public final class c_2 {
    public final int b;
    public final int c;

    public c_2(int first, int last) {
        b = first;
        c = last;
    }

    @Override
    public String toString() {
        return b + ".." + c;
    }
}
