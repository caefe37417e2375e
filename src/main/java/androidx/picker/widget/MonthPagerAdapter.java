/*
 * Supplies the month pages of the date picker's ViewPager. getCount works out how many months lie
 * between the picker's min and max and stores that count in the picker's J. instantiateItem builds
 * a MonthView for a position, colors its weekday columns and passes in the month, selected day and
 * limits. It also flags the first and last pages, copies layout values back to the picker, and
 * registers the view in c until destroyItem drops it. No pager state is saved.
 */
package androidx.picker.widget;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import util.LibraryUtils;

/**
 * Pager adapter with one MonthView per month from min to max. c maps positions to the live views
 * that MonthPageChangeListener reads.
 */
public final class MonthPagerAdapter extends PagerAdapter {
    public final SeslDatePicker d;
    public final SparseArray c = new SparseArray<>();

    public MonthPagerAdapter(SeslDatePicker seslDatePicker) {
        super();
        d = seslDatePicker;
    }

    @Override // PagerAdapter
    public final void destroyItem(int position, View view, Object obj) {
        ((ViewPager) view).removeView((View) obj);
        // The entry is dropped so that MonthPageChangeListener never touches a removed view.
        this.c.remove(position);
    }

    @Override // PagerAdapter
    public final void finishUpdate() {
    }

    @Override // PagerAdapter
    public final int getCount() {
        SeslDatePicker seslDatePicker = d;
        // Example: min November 2020 (month 10) to max February 2021 (month 1) gives 1 * 12 + (1 -
        // 10) + 1 = 4 pages.
        int maxYear = seslDatePicker.getMaxYear() - seslDatePicker.getMinYear();
        int maxMonth = seslDatePicker.getMaxMonth() - seslDatePicker.getMinMonth();
        int count = (maxYear * 12) + maxMonth + 1;
        // Stored because instantiateItem and MonthPageChangeListener compare positions with J - 1
        // to find the last page; the value is refreshed each time the pager asks for the count.
        seslDatePicker.J = count;
        return count;
    }

    @Override // PagerAdapter
    public final int getItemPosition() {
        // This is POSITION_NONE, so after a data set change the pager drops and rebuilds every
        // page instead of keeping the old views.
        return -2;
    }

    @Override // PagerAdapter
    public final Object instantiateItem(View view, int position) {
        SeslDatePicker seslDatePicker = d;
        MonthView monthView = new MonthView(seslDatePicker.context);
        monthView.setClickable(true);
        monthView.T = seslDatePicker;
        monthView.b0 = seslDatePicker;
        String str = seslDatePicker.weekdayColorPattern;
        if (str == null) {
            // The pattern needs at least F characters, or charAt throws. Only 'R' and 'B' pick
            // special colors; any other character gets the default one.
            str = LibraryUtils.weekdayColorPattern();
        }
        int i = 0;
        while (true) {
            int columns = monthView.F;
            if (i >= columns) {
                break;
            }
            char charAt = str.charAt(i);
            // Pattern character i colors column (i + 2) % F. With seven columns, character 0 goes
            // to column 2 and character 5 wraps to column 0.
            int column = (i + 2) % columns;
            int[] dayColors = monthView.z;
            if (charAt == 'R') {
                dayColors[column] = monthView.v;
            } else if (charAt == 'B') {
                dayColors[column] = monthView.w;
            } else {
                dayColors[column] = monthView.u;
            }
            i++;
        }
        int minMonth = seslDatePicker.getMinMonth() + position;
        int minYear = (minMonth / 12) + seslDatePicker.getMinYear();
        int month = minMonth % 12;
        Calendar calendar = seslDatePicker.currentDate;
        // The selected day is -1 when currentDate falls in another month.
        int selectedDay = (calendar.get(1) == minYear && calendar.get(2) == month) ? calendar.get(5) : -1;
        Calendar calendar2 = seslDatePicker.startDate;
        int startYear = calendar2.get(1);
        int startMonth = calendar2.get(2);
        int startDay = calendar2.get(5);
        Calendar calendar3 = seslDatePicker.endDate;
        monthView.setMonthParams(selectedDay, month, minYear, seslDatePicker.getFirstDayOfWeek(), 1, 31, seslDatePicker.minDate, seslDatePicker.maxDate, startYear, startMonth, startDay, 0, calendar3.get(1), calendar3.get(2), calendar3.get(5), 0, seslDatePicker.dateMode);
        if (position == 0) {
            monthView.c0 = true;
        }
        if (position == seslDatePicker.J - 1) {
            monthView.d0 = true;
        }
        // Copied onto the picker so that WeekdayLabelView can lay out the weekday header.
        seslDatePicker.v = monthView.F;
        seslDatePicker.weekStart = monthView.E;
        ((ViewPager) view).addView(monthView, 0);
        this.c.put(position, monthView);
        return monthView;
    }

    @Override // PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        return view != null && view.equals(obj);
    }

    @Override // PagerAdapter
    public final Parcelable saveState() {
        return null;
    }

    @Override // PagerAdapter
    public final void startUpdate() {
    }
}
