/*
 * Exercises the date and time picker widgets directly in a plain activity. It covers the date
 * picker's spinners stepping day, month and year within a range, the date modes that move the
 * start or end of a range, and typed dates checked against the range. For the time picker it
 * covers the hour and minute spinners together with j. Most tests step a spinner through
 * delegate.changeValueByOne and then read the picker's calendars, and idle advances the paused
 * main looper for the work the widgets post.
 */
package androidx.picker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerWidgetTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fixed US locale keeps the expected toast text and ASCII digits the same whatever the
        // machine's locale.
        Locale.setDefault(Locale.US);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dateSpinnersWrapWithinTheirField() {
        // The range runs from 2024-01-01 to 2025-12-31; months are 0-based, as in Calendar.
        SeslDatePicker picker = new SeslDatePicker(activity, date(2024, 0, 1), date(2025, 11, 31));
        SeslDatePickerSpinnerLayout spinners = picker.spinnerLayout;
        show(spinners, 2024, 0, 31);
        // Stepping a day past 31 January wraps to the 1st of the same month instead of carrying
        // into February.
        spinners.daySpinner.delegate.changeValueByOne(true);
        assertDate(picker.currentDate, 2024, 0, 1);
        spinners.daySpinner.delegate.changeValueByOne(false);
        assertDate(picker.currentDate, 2024, 0, 31);
        // One month up from 31 January lands on 29 February, since 2024 is a leap year, and the
        // day spinner's maximum drops to 29.
        spinners.monthSpinner.delegate.changeValueByOne(true);
        assertDate(picker.currentDate, 2024, 1, 29);
        assertEquals(29, spinners.daySpinner.getMaxValue());
        show(spinners, 2024, 11, 15);
        // December wraps to January of the same year, and the year is left alone.
        spinners.monthSpinner.delegate.changeValueByOne(true);
        assertDate(picker.currentDate, 2024, 0, 15);
        spinners.monthSpinner.delegate.changeValueByOne(false);
        assertDate(picker.currentDate, 2024, 11, 15);
        spinners.yearSpinner.delegate.changeValueByOne(true);
        assertDate(picker.currentDate, 2025, 11, 15);
        // 2025 is the last year in range, so a second step up keeps 2025-12-15.
        spinners.yearSpinner.delegate.changeValueByOne(true);
        assertDate(picker.currentDate, 2025, 11, 15);
    }

    @Test
    public void dateModeSetsOneEndOfTheRange() {
        SeslDatePicker picker = new SeslDatePicker(activity, date(2024, 0, 1), date(2025, 11, 31));
        SeslDatePickerSpinnerLayout spinners = picker.spinnerLayout;
        show(spinners, 2024, 5, 10);
        // The first step, taken before any mode is set, moves the date from the 10th to the 11th.
        spinners.daySpinner.delegate.changeValueByOne(true);
        // With dateMode 1, the step to the 12th shows in both startDate and endDate.
        picker.dateMode = 1;
        spinners.daySpinner.delegate.changeValueByOne(true);
        assertDate(picker.startDate, 2024, 5, 12);
        assertDate(picker.endDate, 2024, 5, 12);
        // With dateMode 2, only endDate steps, to the 13th.
        picker.dateMode = 2;
        spinners.daySpinner.delegate.changeValueByOne(true);
        assertDate(picker.startDate, 2024, 5, 12);
        assertDate(picker.endDate, 2024, 5, 13);
        // Moving the end back a month to 13 May puts it before the start of 12 June, and startDate
        // follows it to 13 May.
        spinners.monthSpinner.delegate.changeValueByOne(false);
        assertDate(picker.startDate, 2024, 4, 13);
        assertDate(picker.endDate, 2024, 4, 13);
        picker.dateMode = 1;
        // Back in mode 1, moving the start to 13 June passes the end at 13 May, so endDate follows
        // to 13 June.
        spinners.monthSpinner.delegate.changeValueByOne(true);
        assertDate(picker.startDate, 2024, 5, 13);
        assertDate(picker.endDate, 2024, 5, 13);
    }

    @Test
    public void hourRollOverNoonTurnsTheAmPmPicker() {
        SeslTimePicker picker = new SeslTimePicker(activity);
        activity.setContentView(picker);
        // idle(0) runs the work that attaching the picker posted before the delegate is read.
        idle(0);
        TimePickerSpinnerDelegate time = picker.delegate;
        assertFalse(time.d);
        // After f(11), one step up takes the hour to 12; idle(600) runs what the step posts within
        // the next 600 ms before the hour, j and hourOfDay are read.
        time.f(11);
        time.hourSpinner.delegate.changeValueByOne(true);
        idle(600);
        assertEquals(12, time.hourSpinner.getValue());
        assertEquals(1, time.j.getValue());
        assertEquals(12, time.hourOfDay());
        assertTrue(time.j.isEnabled());
        // Stepping back below noon gives hour of day 11.
        time.hourSpinner.delegate.changeValueByOne(false);
        idle(600);
        assertEquals(11, time.hourOfDay());
        time.minuteSpinner.setValue(59);
        // Minute 59 wraps to 0 without carrying into the hour, which stays at 11.
        time.minuteSpinner.delegate.changeValueByOne(true);
        assertEquals(0, time.minuteSpinner.getValue());
        assertEquals(11, time.hourOfDay());
        // One step of j adds 12 hours, so 11 becomes 23.
        time.j.delegate.changeValueByOne(true);
        assertEquals(23, time.hourOfDay());
    }

    @Test
    public void digitsOfEachScriptMapToTheirValue() {
        // A single digit from each of these scripts is expected to yield its value; a letter and a
        // two-character string are expected to yield -1.
        assertEquals(0, TimeFieldTextWatcher.b("0"));
        assertEquals(9, TimeFieldTextWatcher.b("9"));
        assertEquals(3, TimeFieldTextWatcher.b("\u0663"));
        assertEquals(5, TimeFieldTextWatcher.b("\u06f5"));
        assertEquals(1, TimeFieldTextWatcher.b("\u0967"));
        assertEquals(9, TimeFieldTextWatcher.b("\u0bef"));
        assertEquals(-1, TimeFieldTextWatcher.b("a"));
        assertEquals(-1, TimeFieldTextWatcher.b("12"));
    }

    @Test
    public void typedDatesThatCannotFitTheRangeAreRefused() {
        // The range runs from 2024-03-20 to 2025-06-30, so only the years 2024 and 2025 can be
        // typed.
        SeslDatePicker picker = new SeslDatePicker(activity, date(2024, 2, 20), date(2025, 5, 30));
        activity.setContentView(picker);
        SeslDatePickerSpinnerLayout spinners = picker.spinnerLayout;
        show(spinners, 2024, 2, 25);
        spinners.yearSpinner.delegate.enterEditTextMode();
        EditText year = spinners.v[2];
        assertTrue(year.isFocused());
        // No year in range starts with 3, so the key is refused, the field is left empty and a
        // toast gives the reason.
        assertEquals("", typeOver(year, "3"));
        assertEquals("Enter a date within the allowed range", ShadowToast.getTextOfLatestToast());
        // 2, 20 and 202 can still grow into 2024 or 2025, while 203 and 2026 cannot, so those keys
        // are dropped.
        assertEquals("2", type(year, "2"));
        assertEquals("20", type(year, "0"));
        assertEquals("20", type(year, "3"));
        assertEquals("202", type(year, "2"));
        assertEquals("202", type(year, "6"));
        EditText day = spinners.v[0];
        day.requestFocus();
        // With the year text left at 202, day keys 1 and 5 are refused while 2 and then 23 are
        // kept; after 23, focus is on v[1].
        assertEquals("", typeOver(day, "1"));
        assertEquals("", type(day, "5"));
        assertEquals("2", type(day, "2"));
        assertTrue(day.isFocused());
        assertEquals("23", type(day, "3"));
        assertTrue(spinners.v[1].isFocused());
    }

    @Test
    public void lunarClickBeforeTheFirstOfJanuaryChoosesDecemberOfTheYearBefore() {
        SeslDatePicker picker = new SeslDatePicker(activity, date(2024, 0, 1), date(2025, 11, 31));
        activity.setContentView(picker);
        // Selects 15 January 2025 before the title click switches the calendar view.
        picker.onDaySelected(null, 2025, 0, 15);
        picker.titleView.performClick();
        idle(0);
        MonthView month = (MonthView) picker.pagerAdapter.c.get(picker.currentPage);
        month.V = true;
        // With V set, a click on the node that b() returns is expected to select 31 December 2024,
        // in the year before.
        month.getAccessibilityNodeProvider().performAction(month.b(), AccessibilityNodeInfo.ACTION_CLICK, null);
        assertDate(picker.currentDate, 2024, 11, 31);
    }

    private static void show(SeslDatePickerSpinnerLayout spinners, int year, int month, int day) {
        spinners.setCurrentDate(year, month, day);
        // Sets the date and then redraws the spinners from it, so each test starts from a known
        // day.
        spinners.updateSpinners(false, false, true, true);
    }

    /** A key typed over the whole text, as over the selection that edit mode makes. */
    private static String typeOver(EditText field, String key) {
        // Replaces the whole text in one edit, so the field sees one key in place of its old text.
        field.getText().replace(0, field.length(), key);
        idle(0);
        return field.getText().toString();
    }

    private static String type(EditText field, String key) {
        // Appends after the existing text, as a key typed at the end.
        field.getText().append(key);
        idle(0);
        return field.getText().toString();
    }

    private static void assertDate(Calendar actual, int year, int month, int day) {
        // Compares as strings with 1-based months, so a failure shows a readable date.
        assertEquals(year + "-" + (month + 1) + "-" + day, actual.get(Calendar.YEAR) + "-"
                + (actual.get(Calendar.MONTH) + 1) + "-" + actual.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() drops the current time of day, so two dates built from the same day compare
        // equal.
        date.clear();
        date.set(year, month, day);
        return date;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
