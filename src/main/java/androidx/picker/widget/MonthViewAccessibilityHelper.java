/*
 * Gives screen readers one virtual node per day cell of a MonthView, or one per week row when the
 * view's mode A is 3. A virtual id minus b() yields a day number that may be zero or below,
 * meaning the previous month, or above G, meaning the next. On the first page days before H are
 * left out, and on the last page days after I. A click selects the day or moves to the neighboring
 * month. Descriptions are formatted dates or week ranges, and in lunar mode V they come from a
 * reflectively loaded formatter.
 */
package androidx.picker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.format.DateUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.samsung.android.secsoundpicker.R;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import util.ReflectUtils;

import app.support.AppUtils;

/**
 * Accessibility helper that exposes the cells of a MonthView as virtual views. Ids are b() plus the
 * day number and range over 1..42, which is six rows of seven.
 */
public final class MonthViewAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Scratch rect reused to hold each node's bounds.
     */
    public final Rect q = new Rect();
    public final MonthView s;
    /**
     * Reused by z for every description. z overwrites year, month and day each time, while fields
     * such as the time of day keep their values from getInstance.
     */
    public final Calendar r = Calendar.getInstance();

    public MonthViewAccessibilityHelper(MonthView monthView, View view) {
        super(view);
        this.s = monthView;
    }

    /**
     * Builds a week description by formatting both day numbers with z and placing them into the
     * resource format string's two slots.
     */
    public final String A(int startDay, int endDay) {
        String startText = z(startDay);
        String endText = z(endDay);
        return String.format(this.s.getResources().getString(R.string.sesl_date_picker_week_select_content_description), startText, endText);
    }

    @Override // ExploreByTouchHelper
    public final int getVirtualViewAt(float x, float y) {
        MonthView monthView = this.s;
        int dayIndex = monthView.getDayFromLocation(x, y);
        // Points on hidden days map to no node, which is ExploreByTouchHelper's invalid id,
        // Integer.MIN_VALUE.
        if ((!monthView.c0 || dayIndex >= monthView.H) && (!monthView.d0 || dayIndex <= monthView.I)) {
            int virtualViewId = monthView.b() + dayIndex;
            if (monthView.A == 3) {
                // week mode: round up to the last cell of the row
                virtualViewId += 6;
                // Example: id 9 becomes 15, then 15 - 15 % 7 = 14, the row's last id, which
                // matches the ids listed for week mode.
                virtualViewId -= virtualViewId % 7;
            }
            return virtualViewId;
        }
        return Integer.MIN_VALUE;
    }

    @Override // ExploreByTouchHelper
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        MonthView monthView = this.s;
        int offset = monthView.b();
        // In week mode only every seventh id (7, 14, ..., 42) is listed, one per row, matching
        // what getVirtualViewAt returns.
        for (int i = 1; i <= 42; i++) {
            if ((monthView.A != 3 || i % 7 == 0) && ((!monthView.c0 || i - offset >= monthView.H) && (!monthView.d0 || i - offset <= monthView.I))) {
                arrayList.add(Integer.valueOf(i));
            }
        }
    }

    @Override // ExploreByTouchHelper
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action) {
        int dayCount;
        // 16 is ACTION_CLICK; any other action is left unhandled and returns false.
        if (action == 16) {
            MonthView monthView = this.s;
            int day = virtualViewId - monthView.b();
            if ((monthView.c0 && day < monthView.H) || (monthView.d0 && day > monthView.I)) {
                // Clicks on hidden days are consumed and do nothing.
                return true;
            }
            // Days of zero or below lie in the previous month: day 0 is its last day and day -1
            // the one before.
            if (day <= 0) {
                if (monthView.V) {
                    boolean leapMonth = monthView.W;
                    // With W set the month index stays f; otherwise it drops by one, and index -1
                    // wraps to month 11 of year g - 1.
                    int previousMonth = monthView.f - (leapMonth ^ true ? 1 : 0);
                    if (previousMonth < 0) {
                        // e returns the month's length, so dayCount + day counts back from its
                        // end; for example, a 30-day month and day -2 give day 28.
                        dayCount = monthView.e(11, monthView.g - 1, leapMonth);
                        monthView.j(monthView.g - 1, 11, dayCount + day, true);
                    } else {
                        dayCount = monthView.e(previousMonth, monthView.g, leapMonth);
                        monthView.j(monthView.g, previousMonth, dayCount + day, true);
                    }
                } else {
                    // The solar case lets Calendar do the arithmetic by adding day - 1 to the 1st.
                    // For example, day 0 from March 1 lands on the last day of February, and the
                    // same works across a year end.
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(monthView.g, monthView.f, 1);
                    calendar.add(5, day - 1);
                    monthView.j(calendar.get(1), calendar.get(2), calendar.get(5), true);
                }
            } else if (day > monthView.G) {
                if (monthView.V) {
                    int nextMonth = monthView.f + 1;
                    // Month 11 is the last index, so the next month wraps to month 0 of year g +
                    // 1.
                    if (nextMonth > 11) {
                        monthView.j(monthView.g + 1, 0, day - monthView.G, false);
                    } else {
                        monthView.j(monthView.g, nextMonth, day - monthView.G, false);
                    }
                } else {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.clear();
                    // Starting from day G and adding day - G reaches the same date; for example, G
                    // = 30 and day 32 give the 2nd of the next month.
                    calendar2.set(monthView.g, monthView.f, monthView.G);
                    calendar2.add(5, day - monthView.G);
                    monthView.j(calendar2.get(1), calendar2.get(2), calendar2.get(5), false);
                }
            } else {
                int year = monthView.g;
                int month = monthView.f;
                // T is the picker set by MonthPagerAdapter. Without it, the click only sends the
                // event; with it, a click sound (effect 0) plays first.
                if (monthView.T != null) {
                    monthView.playSoundEffect(0);
                    ((SeslDatePicker) monthView.T).onDaySelected(monthView, year, month, day);
                }
                // Event type 1 is TYPE_VIEW_CLICKED, reported for this day's own virtual id.
                monthView.touchHelper.sendEventForVirtualView(monthView.b() + day, 1);
            }
            return true;
        }
        return false;
    }

    @Override // ExploreByTouchHelper
    public final void onPopulateEventForVirtualView(AccessibilityEvent accessibilityEvent, int virtualViewId) {
        MonthView monthView = this.s;
        int day = virtualViewId - monthView.b();
        // accessibility focus gained
        if (accessibilityEvent.getEventType() == 32768) {
            // g0_3 records the focused day and h0 is cleared while focus is held; both are reset
            // when focus leaves.
            monthView.g0_3 = day;
            monthView.h0 = false;
        }
        // accessibility focus cleared
        if (accessibilityEvent.getEventType() == 65536) {
            monthView.g0_3 = -1;
            monthView.h0 = true;
        }
        String description;
        if (monthView.A == 3) {
            // Finds the day's column 1..7 from the offset B - (E - 1) - 1, with a remainder of 0
            // meaning the seventh. The range then runs from day - dayOfWeek + 1 to day + 7 -
            // dayOfWeek, so day 10 with dayOfWeek 3 gives days 8 to 14.
            int dayOfWeek = (monthView.B - (monthView.E - 1) - 1 + day) % 7;
            if (dayOfWeek == 0) {
                dayOfWeek = 7;
            }
            description = A(day - dayOfWeek + 1, 7 - dayOfWeek + day);
        } else {
            description = z(day);
        }
        accessibilityEvent.setContentDescription(description);
    }

    @Override // ExploreByTouchHelper
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        MonthView monthView = this.s;
        int day = virtualViewId - monthView.b();
        // Shifts node rows up by one density-scaled pixel; density 2.0 gives topOffset -2.
        int topOffset = (int) (monthView.e.getResources().getDisplayMetrics().density * (-1.0f));
        int rowHeight = monthView.h;
        int width = monthView.i;
        int columns = monthView.F;
        int cellWidth = width / columns;
        // The cell index counts from the grid's first cell. Example with b() = 3 and seven
        // columns: day 5 is cell 7, which is row 1, column 0.
        int cell = monthView.b() + (day - 1);
        int row = cell / columns;
        int column = cell % columns;
        int top = (row * rowHeight) + topOffset;
        int mode = monthView.A;
        Rect rect = this.q;
        // In week mode the bounds span the whole view width; in day mode they cover one cell,
        // shifted right by leftPadding.
        if (mode == 3) {
            rect.set(0, top, monthView.i, rowHeight + top);
        } else {
            int left = (column * cellWidth) + monthView.leftPadding;
            rect.set(left, top, cellWidth + left, rowHeight + top);
        }
        String description;
        if (monthView.A == 3) {
            int dayOfWeek = (monthView.B - (monthView.E - 1) - 1 + day) % 7;
            if (dayOfWeek == 0) {
                dayOfWeek = 7;
            }
            description = A(day - dayOfWeek + 1, 7 - dayOfWeek + day);
        } else {
            description = z(day);
        }
        node.setContentDescription(description);
        AccessibilityNodeInfo info = node.mInfo;
        info.setBoundsInParent(rect);
        // Every node offers a click. The selected day D also gets ACTION_SELECT (4) and is marked
        // clickable, checkable and checked.
        node.addAction(16);
        int selectedDay = monthView.D;
        if (selectedDay != -1 && day == selectedDay) {
            node.addAction(4);
            info.setClickable(true);
            info.setCheckable(true);
            info.setChecked(true);
        }
    }

    /**
     * Describes a day number that may lie outside 1..G. The solar path relies on the lenient
     * Calendar set to roll such days into the neighboring month. Flags 22 ask DateUtils for the
     * weekday, date and year.
     */
    public final String z(int day) {
        MonthView monthView = this.s;
        Calendar calendar = this.r;
        calendar.set(monthView.g, monthView.f, day);
        long timeInMillis = calendar.getTimeInMillis();
        String description = DateUtils.formatDateTime(monthView.e, timeInMillis, 22);
        // Lunar mode needs both V and the class loader a0. The day is first moved into its real
        // lunar month, with e0 or f0 as the leap flag of the previous or next month. It is then
        // converted to a solar date, and that date is passed to buildLunarDateString.
        if (monthView.V && monthView.a0 != null) {
            int year = monthView.g;
            int month = monthView.f;
            boolean leapMonth = monthView.W;
            if (day <= 0) {
                month -= leapMonth ^ true ? 1 : 0;
                leapMonth = monthView.e0;
                if (month < 0) {
                    year--;
                    month = 11;
                }
                // e gives the length of that previous month; with 29 days, day 0 becomes 29.
                day += monthView.e(month, year, leapMonth);
            } else {
                int daysInMonth = monthView.G;
                if (day > daysInMonth) {
                    leapMonth = monthView.f0;
                    month += leapMonth ^ true ? 1 : 0;
                    if (month > 11) {
                        year++;
                        month = 0;
                    }
                    // Example: G = 30 and day 31 become day 1 of the next month.
                    day -= daysInMonth;
                }
            }
            PathClassLoader classLoader = monthView.a0;
            AppUtils.convertLunarToSolar(classLoader, null, year, month, day, leapMonth);
            // The solar fields are read back in separate calls, so they must come after
            // convertLunarToSolar.
            int convertedYear = AppUtils.getSolarYear(monthView.a0, null);
            int convertedMonth = AppUtils.getSolarMonth(monthView.a0, null);
            int convertedDay = AppUtils.getSolarDay(monthView.a0, null);
            Calendar convertedCalendar = Calendar.getInstance();
            convertedCalendar.set(convertedYear, convertedMonth, convertedDay);
            Context context = monthView.getContext();
            Method method = ReflectUtils.getMethod(monthView.a0, "com.android.calendar.event.widget.datetimepicker.LunarDateUtils",
                    "buildLunarDateString", Calendar.class, Context.class);
            if (method != null) {
                Object result = ReflectUtils.invoke(null, method, convertedCalendar, context);
                if (result instanceof String) {
                    return (String) result;
                }
            }
            // Reached when the method is missing or returns no String; the description is then
            // null rather than the solar text.
            description = null;
        }
        return description;
    }
}
