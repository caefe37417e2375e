/*
 * Stand-in for the list library's RecyclerView: a vertical list whose rows come from its adapter
 * (k0_2). Every row is created and bound at once, when the adapter is set and whenever the
 * adapter reports a change (then the changed rows are bound again, holders reused by view type,
 * and after a change of the whole data set once more at the next layout);
 * the rows are its children in position order, laid out one under the other with the space their
 * decorations (q0_2) keep, and the view scrolls over them.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    /** The layout manager. */
    public Object n;
    /** Flags the app sets on the list; the stand-in's layout does not depend on them. */
    public boolean h1;
    public boolean i1;
    /** The fast scroller, or null. */
    public q1_2 t0;

    private k0_2 adapter;
    private final ArrayList<q0_2> decorations = new ArrayList<>();
    /** The holder of each adapter position, in order; their views are the children. */
    private final ArrayList<l1_2> rows = new ArrayList<>();
    private final SparseArray<ArrayList<l1_2>> pool = new SparseArray<>();
    private final h1 state = new h1();
    private final Rect offset = new Rect();
    private boolean binding;
    private boolean rebindAgain;
    /** The data set changed since the last layout: every row is bound again before it. */
    boolean rebindAtLayout;
    private int contentHeight;
    private int pendingScrollPosition = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAdapter(k0_2 newAdapter) {
        if (adapter != null) {
            adapter.a.remove(this);
        }
        for (l1_2 holder : rows) {
            holder.r = null;
        }
        rows.clear();
        pool.clear();
        removeAllViews();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.a.add(this);
            rebind(0, Integer.MAX_VALUE);
        }
    }

    public k0_2 getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        n = layoutManager;
        requestLayout();
    }

    /** Adds a decoration. */
    public void l(q0_2 decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    /** The holder of the row at the adapter position, or null when no row shows it. */
    public l1_2 R(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** The adapter position of the holder, or -1 when this list does not show it. */
    public int S(l1_2 holder) {
        return holder.r == this ? holder.position : -1;
    }

    /** The holder of a child of this list, or null. */
    public l1_2 V(View child) {
        return child.getParent() == this ? W(child) : null;
    }

    /** The holder of a row's view, or null when the view is no row. */
    public static l1_2 W(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof u0_2 ? ((u0_2) params).holder : null;
    }

    /** Scrolls the least that shows the row at the position, at the next layout if one is due. */
    public void v0(int position) {
        if (position < 0 || position >= rows.size()) {
            return;
        }
        if (isLaidOut() && !isLayoutRequested()) {
            scrollToRow(position);
        } else {
            pendingScrollPosition = position;
            requestLayout();
        }
    }

    /** Binds count rows from start again (all rows past the old end too), creating or reusing holders. */
    void rebind(int start, int count) {
        if (adapter == null) {
            return;
        }
        if (binding) {
            rebindAgain = true;
            return;
        }
        binding = true;
        try {
            do {
                rebindAgain = false;
                bindRows(start, count);
                start = 0;
                count = Integer.MAX_VALUE;
            } while (rebindAgain);
        } finally {
            binding = false;
        }
        requestLayout();
        invalidate();
    }

    private void bindRows(int start, int count) {
        int total = adapter.a();
        boolean changed = false;
        while (rows.size() > total) {
            recycle(rows.remove(rows.size() - 1));
            changed = true;
        }
        long end = (long) start + count;
        for (int position = 0; position < total; position++) {
            boolean added = position >= rows.size();
            if (!added && (position < start || position >= end)) {
                continue;
            }
            int type = adapter.c(position);
            l1_2 holder = added ? null : rows.get(position);
            if (holder != null && holder.viewType != type) {
                recycle(holder);
                holder = null;
            }
            if (holder == null) {
                holder = obtain(type);
                if (added) {
                    rows.add(holder);
                } else {
                    rows.set(position, holder);
                }
                changed = true;
            }
            holder.r = this;
            holder.position = position;
            adapter.e(holder, position);
        }
        if (changed) {
            removeAllViews();
            for (l1_2 holder : rows) {
                addView(holder.a);
            }
        }
    }

    private void recycle(l1_2 holder) {
        holder.r = null;
        holder.position = -1;
        ArrayList<l1_2> holders = pool.get(holder.viewType);
        if (holders == null) {
            holders = new ArrayList<>();
            pool.put(holder.viewType, holders);
        }
        holders.add(holder);
    }

    private l1_2 obtain(int type) {
        ArrayList<l1_2> holders = pool.get(type);
        l1_2 holder;
        if (holders != null && !holders.isEmpty()) {
            holder = holders.remove(holders.size() - 1);
        } else {
            holder = adapter.f(this, type);
            holder.viewType = type;
        }
        ViewGroup.LayoutParams params = holder.a.getLayoutParams();
        if (!(params instanceof u0_2)) {
            params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
            holder.a.setLayoutParams(params);
        }
        ((u0_2) params).holder = holder;
        return holder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rebindAtLayout && adapter != null) {
            rebindAtLayout = false;
            bindRows(0, Integer.MAX_VALUE);
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            u0_2 params = (u0_2) child.getLayoutParams();
            Rect insets = params.insets;
            insets.set(0, 0, 0, 0);
            for (q0_2 decoration : decorations) {
                offset.set(0, 0, 0, 0);
                decoration.a(offset, child, this, state);
                insets.left += offset.left;
                insets.top += offset.top;
                insets.right += offset.right;
                insets.bottom += offset.bottom;
            }
            int horizontal = paddingH + params.leftMargin + params.rightMargin + insets.left + insets.right;
            int vertical = params.topMargin + params.bottomMargin + insets.top + insets.bottom;
            child.measure(getChildMeasureSpec(childWidthSpec, horizontal, params.width),
                    getChildMeasureSpec(unspecified, vertical, params.height));
            width = Math.max(width, child.getMeasuredWidth() + horizontal);
            height += child.getMeasuredHeight() + vertical;
        }
        contentHeight = height;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            u0_2 params = (u0_2) child.getLayoutParams();
            int left = getPaddingLeft() + params.leftMargin + params.insets.left;
            int top = y + params.topMargin + params.insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = child.getBottom() + params.bottomMargin + params.insets.bottom;
        }
        scrollTo(0, clampScroll(getScrollY()));
        if (pendingScrollPosition >= 0 && pendingScrollPosition < rows.size()) {
            scrollToRow(pendingScrollPosition);
        }
        pendingScrollPosition = -1;
    }

    private void scrollToRow(int position) {
        View child = rows.get(position).a;
        if (child.getParent() != this) {
            return;
        }
        u0_2 params = (u0_2) child.getLayoutParams();
        int top = child.getTop() - params.topMargin - params.insets.top - getPaddingTop();
        int bottom = child.getBottom() + params.bottomMargin + params.insets.bottom + getPaddingBottom();
        if (top < getScrollY()) {
            scrollTo(0, clampScroll(top));
        } else if (bottom > getScrollY() + getHeight()) {
            scrollTo(0, clampScroll(bottom - getHeight()));
        }
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, contentHeight - getHeight()));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t0 != null && t0.I) {
            t0.s(1);
            t0.p();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (q0_2 decoration : decorations) {
            decoration.b(canvas, this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (q0_2 decoration : decorations) {
            decoration.d(canvas, this);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new u0_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new u0_2(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof ViewGroup.MarginLayoutParams
                ? new u0_2((ViewGroup.MarginLayoutParams) params) : new u0_2(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof u0_2;
    }
}
