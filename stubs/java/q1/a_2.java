/*
 * Stand-in for the design library's chip group listener (obfuscated as a_2): it hands a chip's
 * check changes to its group, b.
 */
package q1;

public final class a_2 extends a2.h_2 {
    public final a2.a_2 b;

    public a_2(a2.a_2 group) {
        this.b = group;
    }
}
