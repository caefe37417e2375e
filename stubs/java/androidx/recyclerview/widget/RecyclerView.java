/*
 * Stand-in for the list library's RecyclerView: a vertical list whose rows come from its adapter
 * (Adapter). Every row is created and bound at once, when the adapter is set and whenever the
 * adapter reports a change (then the changed rows are bound again, holders reused by view type,
 * and after a change of the whole data set once more at the next layout);
 * the rows are its children in position order, laid out one under the other with the space their
 * decorations (ItemDecoration) keep, and the view scrolls over them.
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
    public Object mLayout;
    /** Flags the app sets on the list; the stand-in's layout does not depend on them. */
    public boolean h1;
    public boolean i1;
    /** The fast scroller, or null. */
    public FastScroller fastScroller;

    private Adapter adapter;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /** The holder of each adapter position, in order; their views are the children. */
    private final ArrayList<ViewHolder> rows = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final State state = new State();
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

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.mObservable.remove(this);
        }
        for (ViewHolder holder : rows) {
            holder.mOwnerRecyclerView = null;
        }
        rows.clear();
        pool.clear();
        removeAllViews();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.mObservable.add(this);
            rebind(0, Integer.MAX_VALUE);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayout = layoutManager;
        requestLayout();
    }

    /** Adds a decoration. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    /** The holder of the row at the adapter position, or null when no row shows it. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** The adapter position of the holder, or -1 when this list does not show it. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        return holder.mOwnerRecyclerView == this ? holder.position : -1;
    }

    /** The holder of a child of this list, or null. */
    public ViewHolder getChildViewHolder(View child) {
        return child.getParent() == this ? getChildViewHolderInt(child) : null;
    }

    /** The holder of a row's view, or null when the view is no row. */
    public static ViewHolder getChildViewHolderInt(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof LayoutParams ? ((LayoutParams) params).holder : null;
    }

    /** Scrolls the least that shows the row at the position, at the next layout if one is due. */
    public void scrollToPosition(int position) {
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
        int total = adapter.getItemCount();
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
            int type = adapter.getItemViewType(position);
            ViewHolder holder = added ? null : rows.get(position);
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
            holder.mOwnerRecyclerView = this;
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
        }
        if (changed) {
            removeAllViews();
            for (ViewHolder holder : rows) {
                addView(holder.itemView);
            }
        }
    }

    private void recycle(ViewHolder holder) {
        holder.mOwnerRecyclerView = null;
        holder.position = -1;
        ArrayList<ViewHolder> holders = pool.get(holder.viewType);
        if (holders == null) {
            holders = new ArrayList<>();
            pool.put(holder.viewType, holders);
        }
        holders.add(holder);
    }

    private ViewHolder obtain(int type) {
        ArrayList<ViewHolder> holders = pool.get(type);
        ViewHolder holder;
        if (holders != null && !holders.isEmpty()) {
            holder = holders.remove(holders.size() - 1);
        } else {
            holder = adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (!(params instanceof LayoutParams)) {
            params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
            holder.itemView.setLayoutParams(params);
        }
        ((LayoutParams) params).holder = holder;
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
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            Rect insets = params.insets;
            insets.set(0, 0, 0, 0);
            for (ItemDecoration decoration : decorations) {
                offset.set(0, 0, 0, 0);
                decoration.getItemOffsets(offset, child, this, state);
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
            LayoutParams params = (LayoutParams) child.getLayoutParams();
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
        View child = rows.get(position).itemView;
        if (child.getParent() != this) {
            return;
        }
        LayoutParams params = (LayoutParams) child.getLayoutParams();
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
        if (fastScroller != null && fastScroller.enabled) {
            fastScroller.setState(1);
            fastScroller.hideLater();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /**
     * Stand-in for the list library's adapter: it counts the rows, names each
     * row's view type, creates and binds holders for the RecyclerView, and tells the lists it is set
     * on when its data changes (field mObservable).
     */
    public static abstract class Adapter {
        /**
         * The lists this adapter is set on; notifyChanged() and notifyItemRangeChanged(start, count)
         * make them rebind their rows.
         */
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        /** The number of rows. */
        public abstract int getItemCount();

        /** The view type of the row at the position; holders are only reused for the same type. */
        public int getItemViewType(int position) {
            return 0;
        }

        /** The row at the position changed: its holder is bound again. */
        public void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1);
        }

        /** Shows the row at the position in the holder. */
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Creates a holder for a row of the view type, its view made for the parent. */
        public abstract ViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

        public static final class AdapterDataObservable {
            private final ArrayList<RecyclerView> views = new ArrayList<>();

            void add(RecyclerView view) {
                if (!views.contains(view)) {
                    views.add(view);
                }
            }

            void remove(RecyclerView view) {
                views.remove(view);
            }

            /**
             * The whole data set changed: every row is bound again, holders reused by view type, and
             * once more at the next layout, where the list library binds them.
             */
            public void notifyChanged() {
                for (RecyclerView view : new ArrayList<>(views)) {
                    view.rebind(0, Integer.MAX_VALUE);
                    view.rebindAtLayout = true;
                }
            }

            /** count rows from start changed. */
            public void notifyItemRangeChanged(int start, int count) {
                for (RecyclerView view : new ArrayList<>(views)) {
                    view.rebind(start, count);
                }
            }
        }
    }

    /**
     * Stand-in for the list library's view holder: one row's view (itemView), the list
     * that shows it (mOwnerRecyclerView) and the adapter position it is bound to.
     */
    public static abstract class ViewHolder {
        public final View itemView;
        /** The list showing this holder; null while it waits for reuse. */
        public RecyclerView mOwnerRecyclerView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this holder shows, or -1 when it shows none. */
        public final int getAbsoluteAdapterPosition() {
            return mOwnerRecyclerView != null ? position : -1;
        }

        public final int getAdapterPosition() {
            return getAbsoluteAdapterPosition();
        }
    }

    /**
     * Stand-in for the list library's item decoration: getItemOffsets gives the space kept
     * around a row, onDraw draws under the rows and onDrawOver over them.
     */
    public static abstract class ItemDecoration {
        /** Sets the space kept around the row's view on each side; none by default. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        /** Draws before the rows, under them. */
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }

        /** Draws after the rows, over them. */
        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }

    /**
     * Stand-in for the list library's layout params: every row of a RecyclerView
     * has them; they hold the row's holder and the space its decorations keep around it.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;
        final Rect insets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Stand-in for the list library's layout state, handed to the decorations when
     * they measure a row.
     */
    public static class State {
    }
}
