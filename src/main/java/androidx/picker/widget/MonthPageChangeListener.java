/*
 * Keeps the date picker in step with its month pager. On each selected page it stores the
 * position, points the shown month at that page with the day clamped to the month's length, posts
 * two handler messages, and leaves only the selected month view readable by accessibility. A page
 * maps to a month as the picker's min month plus the position, counted from the min year, the same
 * mapping MonthPagerAdapter uses to build pages. Scroll events are ignored.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

public final class MonthPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SeslDatePicker a;

    public MonthPageChangeListener(SeslDatePicker seslDatePicker) {
        a = seslDatePicker;
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        SeslDatePicker seslDatePicker = a;
        if (seslDatePicker.isRtl) {
            seslDatePicker.e = false;
        }
        // While skipNextPageChange is set, a single page change is skipped and the flag is cleared.
        if (seslDatePicker.skipNextPageChange) {
            seslDatePicker.skipNextPageChange = false;
            return;
        }
        seslDatePicker.currentPage = position;
        // Example: min month 10 (November) and position 3 give 13, so the year is min year + 1 and
        // the month is 13 % 12 = 1, February.
        int minMonth = seslDatePicker.getMinMonth() + position;
        int minYear = (minMonth / 12) + seslDatePicker.getMinYear();
        int month = minMonth % 12;
        int selectedDay = seslDatePicker.currentDate.get(5);
        Calendar calendar = seslDatePicker.shownMonth;
        boolean yearChanged = false;
        if (minYear != calendar.get(1)) {
            yearChanged = true;
        }
        calendar.set(1, minYear);
        calendar.set(2, month);
        // Day 1 is set before the clamp so that a day past the new month's end can't roll the
        // calendar into the following month before getActualMaximum is read. For example, day 31
        // moved to February in a non-leap year becomes 28.
        calendar.set(5, 1);
        calendar.set(5, selectedDay > calendar.getActualMaximum(5) ? calendar.getActualMaximum(5) : selectedDay);
        Handler handler = seslDatePicker.messageHandler;
        Message obtainMessage = handler.obtainMessage();
        // Messages 1000 and 1001 are handled by SharedMessageHandler in mode 0.
        obtainMessage.what = 1000;
        obtainMessage.obj = Boolean.valueOf(yearChanged);
        handler.sendMessage(obtainMessage);
        Message obtainMessage2 = handler.obtainMessage();
        obtainMessage2.what = 1001;
        handler.sendMessage(obtainMessage2);
        SparseArray sparseArray = seslDatePicker.pagerAdapter.c;
        // Only views the adapter still holds in c are touched. The selected view is made important
        // for accessibility (1) and its neighbors are not (2), so a screen reader sees just that
        // month.
        if (sparseArray.get(position) != null) {
            ((MonthView) sparseArray.get(position)).clearFocusedDay();
            ((MonthView) sparseArray.get(position)).setImportantForAccessibility(1);
        }
        if (position != 0 && sparseArray.get(position - 1) != null) {
            ((MonthView) sparseArray.get(position - 1)).clearFocusedDay();
            ((MonthView) sparseArray.get(position - 1)).setImportantForAccessibility(2);
        }
        // J holds the page count from getCount, so the last page has no right neighbor to update.
        if (position != seslDatePicker.J - 1 && sparseArray.get(position + 1) != null) {
            ((MonthView) sparseArray.get(position + 1)).clearFocusedDay();
            ((MonthView) sparseArray.get(position + 1)).setImportantForAccessibility(2);
        }
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrolled(float f, int position) {
    }

    @Override // ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
