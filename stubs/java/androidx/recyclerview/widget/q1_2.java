/*
 * Stand-in for the list library's fast scroller (obfuscated as q1_2): a thumb along one
 * edge of its RecyclerView, sized and placed from the list's scroll range and offset, shown
 * (state D 1) while the list scrolls and hidden (state 0) a while after.
 */
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

public class q1_2 {
    private static final long HIDE_DELAY_MS = 1500;

    /** 0: hidden, 1: shown. */
    public int D;
    /** Set once the scroller is enabled on its list. */
    public boolean I;
    private final RecyclerView list;
    private final Rect thumb = new Rect();
    private final int thumbWidth;
    private int side = View.SCROLLBAR_POSITION_RIGHT;
    private final Runnable hide = () -> s(0);

    public q1_2(RecyclerView list) {
        this.list = list;
        thumbWidth = Math.round(4 * list.getResources().getDisplayMetrics().density);
    }

    /** Whether the list's rows are taller than the list, so that there is something to scroll. */
    public boolean j() {
        return list.computeVerticalScrollRange() > list.getHeight();
    }

    /** Hides the thumb after a while, unless the list scrolls again. */
    public void p() {
        list.removeCallbacks(hide);
        list.postDelayed(hide, HIDE_DELAY_MS);
    }

    /** Puts the thumb on the side the list's scroll bar position names (View.SCROLLBAR_POSITION_*). */
    public void r(int position) {
        side = position == View.SCROLLBAR_POSITION_LEFT ? position : View.SCROLLBAR_POSITION_RIGHT;
        w();
    }

    /** Sets the state (0 hidden, 1 shown). */
    public void s(int state) {
        D = state;
        list.invalidate();
    }

    /** Places the thumb for the list's current scroll offset. */
    public void w() {
        int range = list.computeVerticalScrollRange();
        int extent = list.getHeight();
        if (range <= extent || extent <= 0) {
            thumb.setEmpty();
            return;
        }
        int length = Math.min(extent, Math.max(thumbWidth * 4, (int) ((long) extent * extent / range)));
        int top = (int) ((long) (extent - length) * list.getScrollY() / (range - extent));
        int left = side == View.SCROLLBAR_POSITION_LEFT ? 0 : list.getWidth() - thumbWidth;
        thumb.set(left, top, left + thumbWidth, top + length);
        list.invalidate();
    }
}
