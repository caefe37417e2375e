/*
 * Stand-in for the list library's staggered grid layout manager, which the app only tests for;
 * nothing here creates one.
 */
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
}
