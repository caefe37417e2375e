/*
 * Decorates a RecyclerView of sound rows in three ways: it reserves a gap below rows, draws
 * horizontal dividers in that gap, and paints rounded corners over rows and over the list's
 * visible area. getItemOffsets reserves dividerHeight below rows whose adapter view type is 0 or
 * 1, or below every row when there is no adapter. onDraw draws the divider between neighbouring
 * rows and skips some rows by holder type and subtitle visibility. onDrawOver uses two PaintHelper
 * instances: itemPainter is reconfigured for each row, and clipPainter is set up once for the
 * list's clip area.
 */
package app.picker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import androidx.recyclerview.widget.RecyclerView.State;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.samsung.android.secsoundpicker.R;

import drawing.PaintHelper;
import picker.RadioViewHolder;
import picker.RingtoneViewHolder;
import picker.SoundListAdapter;

public final class DividerDecoration extends ItemDecoration {
    public final Drawable divider;
    public final int insetStart; // Inset from the layout start
    public final int insetEnd; // Inset from the layout end
    public final int dividerHeight;
    public final PaintHelper itemPainter;
    public final PaintHelper clipPainter;

	public DividerDecoration(Drawable divider, int insetStart, int insetEnd, Context context) {
		this.divider = divider;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
		// The height is captured once here, and both the reserved offset and the drawn divider use
		// this value.
		this.dividerHeight = divider.getIntrinsicHeight();
        this.itemPainter = new PaintHelper(context);
        this.clipPainter = new PaintHelper(context);
        // clipPainter gets its corner setting only here, unlike itemPainter, which onDrawOver
        // resets for every row.
        this.clipPainter.setRoundedCorners(15);
        // The color is stored as roundColor and also applied with SRC_IN to all four corner
        // drawables, so each corner keeps its own alpha shape but takes this color.
        int tabletRoundNBGColor = context.getColor(R.color.sec_widget_round_and_bgcolor);
        PorterDuffColorFilter tabletRoundNBGColorFilter = new PorterDuffColorFilter(tabletRoundNBGColor, PorterDuff.Mode.SRC_IN);
        PaintHelper paintHelper = this.clipPainter;
        paintHelper.roundColor = tabletRoundNBGColor;
        paintHelper.topLeftCorner.setColorFilter(tabletRoundNBGColorFilter);
        paintHelper.topRightCorner.setColorFilter(tabletRoundNBGColorFilter);
        paintHelper.bottomLeftCorner.setColorFilter(tabletRoundNBGColorFilter);
        paintHelper.bottomRightCorner.setColorFilter(tabletRoundNBGColorFilter);
	}

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, State state) {
        super.getItemOffsets(rect, view, parent, state);
        parent.getClass();
        ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        RecyclerView owner;
        // A view with no holder, or whose holder's mOwnerRecyclerView is null, gets position -1.
        int position = (holder == null || (owner = holder.mOwnerRecyclerView) == null) ? -1 : owner.getAdapterPositionInRecyclerView(holder);
        // The cast means the list must use a SoundListAdapter; any other adapter type throws
        // ClassCastException.
        SoundListAdapter adapter = (SoundListAdapter) parent.getAdapter();
        if (adapter != null) {
            int type = adapter.getItemViewType(position);
            // Only view types 0 and 1 get space; any other type returns, leaving rect as
            // super.getItemOffsets set it.
            if (type != 0 && type != 1) {
                return;
            }
        }
        // Only bottom is set, so the gap sits under the row while left, top and right keep the
        // values written by super.
        rect.bottom = dividerHeight;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
		// The divider spans the parent's width minus its padding and the two insets.
		int left = parent.getPaddingLeft() + insetStart;
        int right = parent.getWidth() - parent.getPaddingRight() - insetEnd;

        int childCount = parent.getChildCount();

        // no divider under the last item
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            if (child == null) continue;
            // Layout params must be RecyclerView.LayoutParams; any other type throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams params = (LayoutParams) child.getLayoutParams();
            // Positions come from the child's layout bottom, not its translated position, so a row
            // moved by animation does not move its divider.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            ViewHolder holder = parent.getChildViewHolder(child);
            // A radio row with a visible subtitle gets no divider. A radio row without one also
            // gets none when the next child shows its subtitle, and otherwise gets a divider.
            // Ringtone rows never get one, and any other holder always does.
            if (holder instanceof RadioViewHolder) {
                LinearLayout subtitleLayout = holder.itemView.findViewById(R.id.subtitle_layout);
                if (subtitleLayout == null || subtitleLayout.getVisibility() != View.VISIBLE) {
                    // The index i + 1 always exists here, because the loop stops one child before
                    // the end.
                    View nextChild = parent.getChildAt(i + 1);
                    if (nextChild != null) {
                        ViewHolder nextHolder = parent.getChildViewHolder(nextChild);
                        if (nextHolder != null) {
                            LinearLayout nextSubtitleLayout = nextHolder.itemView.findViewById(R.id.subtitle_layout);
                            if (nextSubtitleLayout != null && nextSubtitleLayout.getVisibility() == View.VISIBLE) {
                                continue;
                            }
                        }
                    }
                } else {
                    continue;
                }
            } else if (holder instanceof RingtoneViewHolder) {
                continue;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    // Draws rounded corners over each item, then over the visible area of the list.
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ViewHolder holder = parent.getChildViewHolder(childView);

            // Radio rows pass their position field, and every other row passes 0, so one row's
            // setting on the shared itemPainter never carries over to the next.
            if (holder instanceof RadioViewHolder) {
                RadioViewHolder radioHolder = (RadioViewHolder) holder;
                this.itemPainter.setRoundedCorners(radioHolder.position);
            } else {
                this.itemPainter.setRoundedCorners(0);
            }
            PaintHelper paintHelper = this.itemPainter;
            paintHelper.getClass();
            // The shift below holds for this row only.
            int saveCount = canvas.save();
            int left;
            int top;
            // Only translationY is checked, so a row shifted only on X uses its layout left. For a
            // translated row, bounds start at the rounded X and Y and the canvas is shifted by the
            // leftover fraction plus 0.5; for example, getY() of 100.3 gives top 100 and a shift
            // of 0.8.
            if (childView.getTranslationY() != 0.0f) {
                left = Math.round(childView.getX());
                top = Math.round(childView.getY());
                canvas.translate(childView.getX() - left + 0.5f, childView.getY() - top + 0.5f);
            } else {
                left = childView.getLeft();
                top = childView.getTop();
            }
            int right = left + childView.getWidth();
            int bottom = top + childView.getHeight();
            Rect bounds = paintHelper.bounds;
            bounds.set(left, top, right, bottom);
            paintHelper.drawRoundedCorners(canvas);
            canvas.restoreToCount(saveCount);
        }
        // After all rows, the clip painter's bounds become the canvas clip, so its corners are
        // drawn at the edges of the visible list area, on top of the row corners.
        PaintHelper clipHelper = this.clipPainter;
        Rect clipBounds = clipHelper.bounds;
        canvas.getClipBounds(clipBounds);
        clipHelper.drawRoundedCorners(canvas);
    }
}
