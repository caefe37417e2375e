/*
 * Stand-in for the int range of the language's runtime library: the numbers from first to last,
 * both included, written "first..last".
 */
package kotlin.ranges;

public final class IntRange {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
