/*
 * Stand-in for the vendor's rounded-corner painter: draws, over the chosen corners of bounds, the
 * area outside a quarter circle in roundColor, so that what lies below looks rounded. The corners
 * are a mask: 1 top left, 2 top right, 4 bottom left, 8 bottom right (15 all four). Each corner is
 * a Drawable whose colour filter, when set, tints it.
 */
package drawing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PaintHelper {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 8;

    private static final float RADIUS_DP = 26f;

    public final Drawable topLeftCorner = new Corner(TOP_LEFT);
    public final Drawable topRightCorner = new Corner(TOP_RIGHT);
    public final Drawable bottomLeftCorner = new Corner(BOTTOM_LEFT);
    public final Drawable bottomRightCorner = new Corner(BOTTOM_RIGHT);
    public final Rect bounds = new Rect();
    public int roundColor;
    private final int radius;
    private int corners;

    /** Corners start in the theme's window background colour. */
    public PaintHelper(Context context) {
        radius = Math.round(RADIUS_DP * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        roundColor = a.getColor(0, 0xFFFFFFFF);
        a.recycle();
    }

    public void setRoundedCorners(int corners) {
        this.corners = corners;
    }

    public void drawRoundedCorners(Canvas canvas) {
        int r = Math.min(radius, Math.min(bounds.width(), bounds.height()) / 2);
        if (r <= 0) {
            return;
        }
        if ((corners & TOP_LEFT) != 0) {
            drawCorner(canvas, topLeftCorner, bounds.left, bounds.top, r);
        }
        if ((corners & TOP_RIGHT) != 0) {
            drawCorner(canvas, topRightCorner, bounds.right - r, bounds.top, r);
        }
        if ((corners & BOTTOM_LEFT) != 0) {
            drawCorner(canvas, bottomLeftCorner, bounds.left, bounds.bottom - r, r);
        }
        if ((corners & BOTTOM_RIGHT) != 0) {
            drawCorner(canvas, bottomRightCorner, bounds.right - r, bounds.bottom - r, r);
        }
    }

    private static void drawCorner(Canvas canvas, Drawable corner, int left, int top, int r) {
        corner.setBounds(left, top, left + r, top + r);
        corner.draw(canvas);
    }

    /** The part of its square bounds outside the circle centred on the inner corner. */
    private final class Corner extends Drawable {
        private final int which;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Corner(int which) {
            this.which = which;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = (which == TOP_LEFT || which == BOTTOM_LEFT) ? b.right : b.left;
            float cy = (which == TOP_LEFT || which == TOP_RIGHT) ? b.bottom : b.top;
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(b.left, b.top, b.right, b.bottom, Path.Direction.CW);
            path.addCircle(cx, cy, b.width(), Path.Direction.CW);
            paint.setColor(roundColor);
            canvas.save();
            canvas.clipRect(b);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
