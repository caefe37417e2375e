/*
 * Stand-in for the list library's linear layout manager. The RecyclerView stand-in lays its rows
 * out one under the other itself (orientation 1, vertical, the only one the app asks for).
 */
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public LinearLayoutManager(int orientation) {
    }
}
