/*
 * Stand-in for the picker library's date picker view. It keeps the chosen date currentDate, the
 * chosen range startDate to endDate, the allowed range minDate to maxDate and the month shown
 * shownMonth. It shows either a calendar (currentViewType 0) or the date spinners (1): the calendar
 * is a title titleView (a tap switches the view type, ViewTypeSwitchListener) between the previous
 * and next month buttons prevButton and nextButton (a long press repeats them; stopPageRepeat()
 * stops that), the weekday labels (WeekdayLabelView, dayOfWeekHeight high) and a pager
 * calendarPager with one month view (MonthView) per month from minDate to maxDate, made by the
 * adapter pagerAdapter (MonthPagerAdapter); currentPage is the page shown of J. The spinners are a
 * SeslDatePickerSpinnerLayout whose date changes come back through a DatePickerSpinnerListener.
 * dateMode says which end of the range a chosen date sets (1 start, 2 end, others both; 3 with
 * dateTypeEnabled widens it to the date type: 0 day, 1 week, 2 month). messageHandler takes the
 * title (1000) and button (1001) messages of the pager's listener (MonthPageChangeListener).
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

    public final Context context;
    /** Cleared when the pages change while laid out right to left (isRtl). */
    public boolean e;
    public final boolean isRtl;
    /** Set to let the next page change pass without moving the month shown. */
    public boolean skipNextPageChange;
    public final Calendar currentDate;
    public final Calendar startDate;
    public final Calendar endDate;
    public final Calendar shownMonth;
    public final Calendar minDate;
    public final Calendar maxDate;
    public int currentViewType;
    public int v;
    public int weekStart;
    public int calendarLeft;
    public final int dayOfWeekHeight;
    public int calendarWidth;
    public int currentPage;
    public int J;
    /** The weekday colour pattern; null for the default one (LibraryUtils.weekdayColorPattern()). */
    public String weekdayColorPattern;
    public final MonthPagerAdapter pagerAdapter;
    public final ViewPager calendarPager;
    public final TextView titleView;
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    public final ObjectAnimator calendarFadeIn;
    public final ObjectAnimator spinnerFadeIn;
    /** SharedMessageHandler in mode 0 answers the title and button messages. */
    public final Handler messageHandler = new SharedMessageHandler(this, Looper.getMainLooper(), 0);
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
            calendarPager.setCurrentItem(currentPage + repeatStep);
            postDelayed(this, REPEAT_MILLIS);
        }
    };

    public SeslDatePicker(Context context, Calendar min, Calendar max) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        isRtl = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        minDate = (Calendar) min.clone();
        maxDate = (Calendar) max.clone();
        currentDate = Calendar.getInstance();
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
        startDate = (Calendar) currentDate.clone();
        endDate = (Calendar) currentDate.clone();
        shownMonth = (Calendar) currentDate.clone();
        dayOfWeekHeight = Math.round(32 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = monthButton(android.R.drawable.ic_media_previous, -1);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setOnClickListener(new ViewTypeSwitchListener(this));
        nextButton = monthButton(android.R.drawable.ic_media_next, 1);
        header.addView(prevButton);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(nextButton);
        addView(header);

        calendar = new LinearLayout(context);
        calendar.setOrientation(VERTICAL);
        TypedArray colors = context.obtainStyledAttributes(new int[11]);
        calendar.addView(new WeekdayLabelView(this, context, colors), LayoutParams.MATCH_PARENT, dayOfWeekHeight);
        colors.recycle();
        calendarPager = new ViewPager(context);
        pagerAdapter = new MonthPagerAdapter(this);
        calendarPager.mOnPageChangeListeners = new ArrayList<>();
        calendarPager.mOnPageChangeListeners.add(pageListener);
        calendarPager.setAdapter(pagerAdapter);
        calendar.addView(calendarPager, LayoutParams.MATCH_PARENT, Math.round(240 * getResources().getDisplayMetrics().density));
        addView(calendar);

        spinnerLayout = new SeslDatePickerSpinnerLayout(context, minDate, maxDate);
        spinnerLayout.dateChangedListener = new DatePickerSpinnerListener(this);
        spinnerLayout.setVisibility(GONE);
        addView(spinnerLayout);
        calendarFadeIn = ObjectAnimator.ofFloat(calendar, "alpha", 0f, 1f).setDuration(200);
        spinnerFadeIn = ObjectAnimator.ofFloat(spinnerLayout, "alpha", 0f, 1f).setDuration(200);
        showPage(pageOf(currentDate));
    }

    private ImageButton monthButton(int icon, int step) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setOnClickListener(view -> calendarPager.setCurrentItem(currentPage + step));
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
        if (page == calendarPager.getCurrentItem()) {
            pageListener.onPageSelected(page);
        } else {
            calendarPager.setCurrentItem(page);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        calendarLeft = getPaddingLeft();
        calendarWidth = width - getPaddingLeft() - getPaddingRight();
    }

    /** The month title of the date, such as "March 2024". */
    public static String formatMonthTitle(SeslDatePicker picker, Calendar date) {
        return DateUtils.formatDateTime(picker.context, date.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** Dims and enables or disables the previous month button. */
    public static void d(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.prevButton.setAlpha(alpha);
        picker.prevButton.setEnabled(enabled);
    }

    /** Dims and enables or disables the next month button. */
    public static void a(SeslDatePicker picker, float alpha, boolean enabled) {
        picker.nextButton.setAlpha(alpha);
        picker.nextButton.setEnabled(enabled);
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
        setDate(startDate, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        setDate(endDate, end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        refresh(false);
    }

    public int getFirstDayOfWeek() {
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    public int getMinYear() {
        return minDate.get(Calendar.YEAR);
    }

    public int getMinMonth() {
        return minDate.get(Calendar.MONTH);
    }

    public int getMaxYear() {
        return maxDate.get(Calendar.YEAR);
    }

    public int getMaxMonth() {
        return maxDate.get(Calendar.MONTH);
    }

    /** A day of a month view was chosen: it becomes the date, and an end of the range as dateMode says. */
    public void onDaySelected(MonthView monthView, int year, int month, int day) {
        setDate(currentDate, year, month, day);
        boolean start = dateMode != 2 || currentDate.before(startDate);
        boolean end = dateMode != 1 || startDate.compareTo(endDate) == 0 || currentDate.after(endDate);
        if (start) {
            setDate(startDate, year, month, day);
        }
        if (end) {
            setDate(endDate, year, month, day);
        }
        refresh(true);
        if (dateMode == 3 && dateTypeEnabled) {
            applyDateType(dateType, year, month, day);
        }
    }

    /** Stops the repeating page moves of a long-pressed month button. */
    public void stopPageRepeat() {
        removeCallbacks(pageRepeat);
    }

    /** Shows the dates again: the month views are made anew and the chosen date's page shown. */
    public void refresh(boolean spinners) {
        calendarPager.setAdapter(pagerAdapter);
        showPage(pageOf(currentDate));
        if (spinners) {
            spinnerLayout.setCurrentDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
            spinnerLayout.updateSpinners(false, false, true, true);
        }
    }

    /** Shows the calendar (0) or the spinners (1). */
    public void setCurrentViewType(int type) {
        currentViewType = type;
        boolean spinners = type == 1;
        if (spinners) {
            spinnerLayout.setCurrentDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
            spinnerLayout.updateSpinners(false, false, true, true);
        } else {
            new Handler().post(new PickerTask(2, this));
        }
        calendar.setVisibility(spinners ? View.GONE : View.VISIBLE);
        spinnerLayout.setVisibility(spinners ? View.VISIBLE : View.GONE);
        messageHandler.sendEmptyMessage(1000);
        messageHandler.sendEmptyMessage(1001);
    }
}
