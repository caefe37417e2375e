/*
 * Stand-in for the list library's fast scroller: a thumb along one edge of its RecyclerView,
 * shown (state 1) while the list scrolls and hidden (state 0) a while after.
 * The thumb's side and place only matter for drawing it, which nothing does here.
 */
package androidx.recyclerview.widget;

public class FastScroller {
    private static final long HIDE_DELAY_MS = 1500;

    /** 0: hidden, 1: shown. */
    public int state;
    /** Set once the scroller is enabled on its list. */
    public boolean enabled;
    private final RecyclerView list;
    private final Runnable hide = () -> setState(0);

    public FastScroller(RecyclerView list) {
        this.list = list;
    }

    /** Whether the list's rows are taller than the list, so that there is something to scroll. */
    public boolean canScroll() {
        return list.computeVerticalScrollRange() > list.getHeight();
    }

    /** Hides the thumb after a while, unless the list scrolls again. */
    public void hideLater() {
        list.removeCallbacks(hide);
        list.postDelayed(hide, HIDE_DELAY_MS);
    }

    /** Puts the thumb on the side the list's scroll bar position names; nothing draws it here. */
    public void setScrollbarPosition(int position) {
    }

    /** Sets the state (0 hidden, 1 shown). */
    public void setState(int state) {
        this.state = state;
        list.invalidate();
    }

    /** Places the thumb for the list's current scroll offset; nothing draws it here. */
    public void updateThumbPosition() {
    }
}
