/*
 * Stand-in for the pager library's page-change listener (obfuscated as n1.f_2). The ViewPager
 * stand-in calls a(position) when another page becomes current; it has no drag scrolling, so it
 * does not call b(offset, position) or c(state).
 */
package n1;

public interface f_2 {
    /** The page at the position became the current one. */
    void a(int position);

    /** The pages scrolled. */
    void b(float offset, int position);

    /** The scroll state changed. */
    void c(int state);
}
