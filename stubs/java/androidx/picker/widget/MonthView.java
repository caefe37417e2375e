/*
 * Stand-in for the picker library's month view: one month of the date picker's calendar, a grid of
 * F (7) columns and up to six rows of height h across the width i, starting leftPadding pixels in.
 * It shows the days 1..G of month f of year g, the first falling on weekday B (Calendar numbering)
 * in a week starting on weekday E; D is the chosen day (-1 none). On the first page (c0) days
 * before H, on the last (d0) days after I, are out of range. z holds a colour for each Calendar
 * weekday % 7 (u normal, v Sunday, w Saturday, as the picker sets them). Mode A 3 selects whole
 * weeks. Its accessibility helper touchHelper (MonthViewAccessibilityHelper) shows the days as
 * virtual views; a tap acts like a click on one. T (and b0) is the date picker told of a chosen
 * day. The lunar calendar fields (V, W, e0, f0, and the calendar app's class loader a0) stay off:
 * the host's lunar converter is not present.
 */
package androidx.picker.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.samsung.android.secsoundpicker.R;

import java.util.Calendar;

import dalvik.system.PathClassLoader;

public class MonthView extends View {
    public int A;
    public int B;
    public int leftPadding;
    public int D = -1;
    public int E = Calendar.SUNDAY;
    public final int F = 7;
    public int G;
    public int H = 1;
    public int I = 31;
    public final MonthViewAccessibilityHelper touchHelper;
    public SeslDatePicker T;
    public boolean V;
    public boolean W;
    public PathClassLoader a0;
    public SeslDatePicker b0;
    public boolean c0;
    public boolean d0;
    public final Context e;
    public boolean e0;
    public int f;
    public boolean f0;
    public int g;
    /** The day holding the accessibility focus, or -1; h0 is set while none does. */
    public int g0_3 = -1;
    public int h;
    public boolean h0 = true;
    public int i;
    public final int u;
    public final int v;
    public final int w;
    public final int[] z = new int[7];

    public MonthView(Context context) {
        super(context);
        e = context;
        u = context.getColor(R.color.sesl_date_picker_normal_text_color_light);
        v = context.getColor(R.color.sesl_date_picker_sunday_text_color_light);
        w = context.getColor(R.color.sesl_date_picker_saturday_week_text_color_light);
        h = Math.round(40 * context.getResources().getDisplayMetrics().density);
        touchHelper = new MonthViewAccessibilityHelper(this, this);
        setAccessibilityDelegate(touchHelper);
    }

    /** Sets up the month; see the class comment for the fields each argument fills. */
    public void setMonthParams(int selectedDay, int month, int year, int weekStart, int enabledDayStart, int enabledDayEnd,
            Calendar minDate, Calendar maxDate, int startYear, int startMonth, int startDay, int startLeap,
            int endYear, int endMonth, int endDay, int endLeap, int mode) {
        D = selectedDay;
        f = month;
        g = year;
        E = weekStart;
        A = mode;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        B = first.get(Calendar.DAY_OF_WEEK);
        G = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean minMonth = minDate.get(Calendar.YEAR) == year && minDate.get(Calendar.MONTH) == month;
        boolean maxMonth = maxDate.get(Calendar.YEAR) == year && maxDate.get(Calendar.MONTH) == month;
        H = minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : enabledDayStart;
        I = maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : Math.min(G, enabledDayEnd);
        requestLayout();
        invalidate();
    }

    /** Forgets which day holds the accessibility focus, as when the pages change. */
    public void clearFocusedDay() {
        g0_3 = -1;
        h0 = true;
        invalidate();
    }

    /** The number of empty cells before day 1. */
    public int b() {
        return Math.floorMod(B - E, F);
    }

    /** The day of the cell at the point (out of the month before 1 and after G). */
    public int getDayFromLocation(float x, float y) {
        int cellWidth = Math.max(1, i / F);
        int column = Math.max(0, Math.min(F - 1, (int) ((x - leftPadding) / cellWidth)));
        int row = Math.max(0, Math.min(5, (int) (y / Math.max(1, h))));
        return row * F + column - b() + 1;
    }

    /** The number of days of a month of a year (the leap flag matters to lunar months only). */
    public int e(int month, int year, boolean leapMonth) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        return first.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** A day of a neighbouring month was chosen; the picker moves there (earlier when toPrevious). */
    public void j(int year, int month, int day, boolean toPrevious) {
        if (T != null) {
            playSoundEffect(0);
            T.onDaySelected(this, year, month, day);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(6 * h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        leftPadding = getPaddingLeft();
        i = width - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchHelper.onPerformActionForVirtualView(b() + getDayFromLocation(event.getX(), event.getY()), AccessibilityNodeInfo.ACTION_CLICK);
        }
        return true;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return touchHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }
}
