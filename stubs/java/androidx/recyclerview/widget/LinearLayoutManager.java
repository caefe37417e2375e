/*
 * Stand-in for the list library's linear layout manager. The RecyclerView stand-in lays its rows
 * out one under the other itself; this holds the orientation asked for (1: vertical, the only
 * one the stand-in lays out).
 */
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
