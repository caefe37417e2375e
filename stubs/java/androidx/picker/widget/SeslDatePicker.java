/*
 * Stand-in for the picker library's date picker view. It keeps the chosen date k, the chosen range
 * l (start) to m (end), the allowed range o to p and the month shown n. It shows either a calendar
 * (view type r 0) or the date spinners (1): the calendar is a title Q (a tap switches the view
 * type, ViewTypeSwitchListener) between the previous and next month buttons c0 and d0 (a long press
 * repeats them; l() stops that), the weekday labels (WeekdayLabelView, F high) and a pager O with
 * one month view (MonthView) per month from o to p, made by the adapter N (MonthPagerAdapter); I is
 * the page shown of J. The spinners are a SeslDatePickerSpinnerLayout whose date changes come back
 * through a DatePickerSpinnerListener. dateMode says which end of the range a chosen date sets (1
 * start, 2 end, others both; 3 with dateTypeEnabled widens it to the date type: 0 day, 1 week, 2
 * month). p0 takes the title (1000) and button (1001) messages of the pager's listener
 * (MonthPageChangeListener).
 */
package androidx.picker.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SeslDatePicker extends LinearLayout {
    public static final int DATE_TYPE_WEEK = 1;
    public static final int DATE_TYPE_MONTH = 2;
    private static final long REPEAT_MILLIS = 300L;

    public final Context b;
    /** Cleared when the pages change while laid out right to left (h). */
    public boolean e;
    public final boolean h;
    /** Set to let the next page change pass without moving the month shown. */
    public boolean j0;
    public final Calendar k;
    public final Calendar l;
    public final Calendar m;
    public final Calendar n;
    public final Calendar o;
    public final Calendar p;
    public int r;
    public int v;
    public int w;
    public int z;
    public final int F;
    public int G;
    public int I;
    public int J;
    /** The weekday colour pattern; null for the default one (LibraryUtils.weekdayColorPattern()). */
    public String M;
    public final MonthPagerAdapter N;
    public final ViewPager O;
    public final TextView Q;
    public final SimpleDateFormat b0 = new SimpleDateFormat("EEE", Locale.getDefault());
    public final ImageButton c0;
    public final ImageButton d0;
    public final ObjectAnimator h0;
    public final ObjectAnimator i0;
    /** SharedMessageHandler in mode 0 answers the title and button messages. */
    public final Handler p0 = new SharedMessageHandler(this, Looper.getMainLooper(), 0);
    public int dateMode;
    public boolean dateTypeEnabled;
    public int dateType;
    public final SeslDatePickerSpinnerLayout spinnerLayout;
    private final LinearLayout calendar;
    private final MonthPageChangeListener pageListener = new MonthPageChangeListener(this);
    private int repeatStep;
    private final Runnable pageRepeat = new Runnable() {
        @Override
        public void run() {
            O.setCurrentItem(I + repeatStep);
            postDelayed(this, REPEAT_MILLIS);
        }
    };

    public SeslDatePicker(Context context, Calendar minDate, Calendar maxDate) {
        super(context);
        setOrientation(VERTICAL);
        b = context;
        h = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        o = (Calendar) minDate.clone();
        p = (Calendar) maxDate.clone();
        k = Calendar.getInstance();
        if (k.before(o)) {
            k.setTimeInMillis(o.getTimeInMillis());
        } else if (k.after(p)) {
            k.setTimeInMillis(p.getTimeInMillis());
        }
        l = (Calendar) k.clone();
        m = (Calendar) k.clone();
        n = (Calendar) k.clone();
        F = Math.round(32 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        c0 = monthButton(android.R.drawable.ic_media_previous, -1);
        Q = new TextView(context);
        Q.setGravity(Gravity.CENTER);
        Q.setOnClickListener(new ViewTypeSwitchListener(this));
        d0 = monthButton(android.R.drawable.ic_media_next, 1);
        header.addView(c0);
        header.addView(Q, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(d0);
        addView(header);

        calendar = new LinearLayout(context);
        calendar.setOrientation(VERTICAL);
        TypedArray colors = context.obtainStyledAttributes(new int[11]);
        calendar.addView(new WeekdayLabelView(this, context, colors), LayoutParams.MATCH_PARENT, F);
        colors.recycle();
        O = new ViewPager(context);
        N = new MonthPagerAdapter(this);
        O.R = new ArrayList<>();
        O.R.add(pageListener);
        O.setAdapter(N);
        calendar.addView(O, LayoutParams.MATCH_PARENT, Math.round(240 * getResources().getDisplayMetrics().density));
        addView(calendar);

        spinnerLayout = new SeslDatePickerSpinnerLayout(context, o, p);
        spinnerLayout.dateChangedListener = new DatePickerSpinnerListener(this);
        spinnerLayout.setVisibility(GONE);
        addView(spinnerLayout);
        h0 = ObjectAnimator.ofFloat(calendar, "alpha", 0f, 1f).setDuration(200);
        i0 = ObjectAnimator.ofFloat(spinnerLayout, "alpha", 0f, 1f).setDuration(200);
        showPage(pageOf(k));
    }

    private ImageButton monthButton(int icon, int step) {
        ImageButton button = new ImageButton(b);
        button.setImageResource(icon);
        button.setOnClickListener(view -> O.setCurrentItem(I + step));
        button.setOnLongClickListener(view -> {
            repeatStep = step;
            removeCallbacks(pageRepeat);
            post(pageRepeat);
            return true;
        });
        button.setOnTouchListener(new PickerTouchListener(0, this));
        return button;
    }

    private int pageOf(Calendar date) {
        return (date.get(Calendar.YEAR) - getMinYear()) * 12 + date.get(Calendar.MONTH) - getMinMonth();
    }

    /** Shows the page; the pager's listener hears it even when it is already the current one. */
    private void showPage(int page) {
        if (page == O.getCurrentItem()) {
            pageListener.a(page);
        } else {
            O.setCurrentItem(page);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        z = getPaddingLeft();
        G = width - getPaddingLeft() - getPaddingRight();
    }

    /** The month title of the date, such as "March 2024". */
    public static String b(SeslDatePicker picker, Calendar date) {
        return DateUtils.formatDateTime(picker.b, date.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** Dims and enables or disables the previous month button. */
    public static void d(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.c0.setAlpha(alpha);
        picker.c0.setEnabled(enabled);
    }

    /** Dims and enables or disables the next month button. */
    public static void a(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.d0.setAlpha(alpha);
        picker.d0.setEnabled(enabled);
    }

    public static void setDate(Calendar calendar, int year, int month, int day) {
        calendar.set(year, month, day);
    }

    public static int getDateType(SeslDatePicker picker) {
        return picker.dateType;
    }

    /** Widens the chosen range around the date to the day, week or month of the date type. */
    public void applyDateType(int type, int year, int month, int day) {
        dateType = type;
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month, day);
        Calendar end = (Calendar) start.clone();
        if (type == DATE_TYPE_WEEK) {
            start.add(Calendar.DAY_OF_MONTH, -Math.floorMod(start.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek(), 7));
            end.setTimeInMillis(start.getTimeInMillis());
            end.add(Calendar.DAY_OF_MONTH, 6);
        } else if (type == DATE_TYPE_MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        setDate(l, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        setDate(m, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        refresh(false);
    }

    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    public int getMinYear() {
        return o.get(Calendar.YEAR);
    }

    public int getMinMonth() {
        return o.get(Calendar.MONTH);
    }

    public int getMaxYear() {
        return p.get(Calendar.YEAR);
    }

    public int getMaxMonth() {
        return p.get(Calendar.MONTH);
    }

    /** A day of a month view was chosen: it becomes the date, and an end of the range as dateMode says. */
    public void k(MonthView monthView, int year, int month, int day) {
        setDate(k, year, month, day);
        boolean start = dateMode != 2 || k.before(l);
        boolean end = dateMode != 1 || l.compareTo(m) == 0 || k.after(m);
        if (start) {
            setDate(l, year, month, day);
        }
        if (end) {
            setDate(m, year, month, day);
        }
        refresh(true);
        if (dateMode == 3 && dateTypeEnabled) {
            applyDateType(dateType, year, month, day);
        }
    }

    /** Stops the repeating page moves of a long-pressed month button. */
    public void l() {
        removeCallbacks(pageRepeat);
    }

    /** Shows the dates again: the month views are made anew and the chosen date's page shown. */
    public void refresh(boolean spinners) {
        O.setAdapter(N);
        showPage(pageOf(k));
        if (spinners) {
            spinnerLayout.setCurrentDate(k.get(Calendar.YEAR), k.get(Calendar.MONTH), k.get(Calendar.DAY_OF_MONTH));
            spinnerLayout.updateSpinners(false, false, true, true);
        }
    }

    /** Shows the calendar (0) or the spinners (1). */
    public void setCurrentViewType(int type) {
        r = type;
        boolean spinners = type == 1;
        if (spinners) {
            spinnerLayout.setCurrentDate(k.get(Calendar.YEAR), k.get(Calendar.MONTH), k.get(Calendar.DAY_OF_MONTH));
            spinnerLayout.updateSpinners(false, false, true, true);
        } else {
            new Handler().post(new PickerTask(2, this));
        }
        calendar.setVisibility(spinners ? View.GONE : View.VISIBLE);
        spinnerLayout.setVisibility(spinners ? View.VISIBLE : View.GONE);
        p0.sendEmptyMessage(1000);
        p0.sendEmptyMessage(1001);
    }
}
