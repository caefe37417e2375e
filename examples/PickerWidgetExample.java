/*
 * Builds one activity holding a date picker, a time picker, a number picker and a date spinner,
 * stacked in a vertical layout inside a scroll view. It then drives each widget with synthetic
 * touches, text edits and looper time, and prints what resulted. run() builds the screen and calls
 * the scenario methods in a fixed order. The scenarios share the same widget instances, so each
 * one starts from whatever state the previous one left behind. The helpers at the end turn a
 * gesture into MotionEvents or an Editable replacement, then drain the main looper so posted work
 * has run before the next value is read.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.picker.widget.MonthView;
import androidx.picker.widget.SeslDatePicker;
import androidx.picker.widget.SeslDatePickerSpinnerLayout;
import androidx.picker.widget.SeslNumberPicker;
import androidx.picker.widget.SeslSpinningDatePickerSpinner;
import androidx.picker.widget.SeslTimePicker;
import androidx.picker.widget.TimePickerSavedState;
import androidx.picker.widget.TimePickerSpinnerDelegate;
import androidx.picker.widget.WeekdayLabelView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The date, time and number picker pieces at work: a date picker (calendar and spinners), a time
 * picker, a number picker and a spinning date spinner in one screen, each job done once as a user
 * would, with what happened printed.
 * Run: mvn -q -B test -Dtest=PickerWidgetExample
 */
@RunWith(RobolectricTestRunner.class)
public class PickerWidgetExample {
    /**
     * Every printed date goes through this one pattern, and the US locale keeps the digits and
     * separators stable between runs.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Kept as a field because savedState builds a second time picker in the same activity.
     */
    private Activity activity;

    @Test
    public void run() {
        // Set before any Calendar is made in date(), since Calendar.getInstance takes the default
        // locale.
        Locale.setDefault(Locale.US);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Calendar months are zero-based, so the range runs from 2024-01-01 to 2025-12-31.
        SeslDatePicker datePicker = new SeslDatePicker(activity, date(2024, 0, 1), date(2025, 11, 31));
        SeslTimePicker timePicker = new SeslTimePicker(activity);
        SeslNumberPicker numberPicker = new SeslNumberPicker(activity);
        // The upper bound and wraparound are set here, before scrollAndSpring spins and drags this
        // wheel.
        numberPicker.setMaxValue(9);
        numberPicker.setWrapSelectorWheel(true);
        // This spinner's range covers 2024 only, narrower than the date picker's.
        SeslSpinningDatePickerSpinner dateSpinner = new SeslSpinningDatePickerSpinner(activity, date(2024, 0, 1), date(2024, 11, 31));
        screen.addView(datePicker);
        screen.addView(timePicker);
        screen.addView(numberPicker);
        screen.addView(dateSpinner);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(screen);
        // ScrollView measures its child with unbounded height, so the four pickers keep their own
        // heights instead of sharing the screen's.
        activity.setContentView(scroll);
        // Runs the pending layout pass, so the getWidth and getHeight calls in the tap helpers
        // return real sizes.
        idle(0);

        spinnerListener(datePicker);
        dateTextWatchers(datePicker.spinnerLayout);
        // spinnerListener already clicked the title once, so this is the second click on it before
        // weekdayLabels searches the picker's tree.
        datePicker.titleView.performClick();
        idle(0);
        weekdayLabels(datePicker);
        timeListener(timePicker);
        timeTextWatchers(timePicker.delegate);
        // Runs after both date scenarios, so the current page it reads reflects the date they left
        // behind.
        monthViewAccessibility(datePicker);
        // Sets its own 15:45 first, so the hours typed and tapped earlier do not show in its
        // output.
        savedState(timePicker);
        scrollAndSpring(numberPicker, dateSpinner);
    }

    private void spinnerListener(SeslDatePicker picker) {
        System.out.println("== Date spinners (DatePickerSpinnerListener)");
        picker.titleView.performClick();
        idle(0);
        SeslDatePickerSpinnerLayout spinners = picker.spinnerLayout;
        // January 31 is the last day of a 31-day month, so one next tap on the day wheel has to
        // wrap to the 1st.
        setSpinnerDate(spinners, 2024, 0, 31);
        // tapLower hits 2 px above the bottom edge; the printed text calls the result the next
        // value, and tapUpper the previous.
        tapLower(spinners.daySpinner);
        System.out.println("day 31 -> next wraps to the 1st, same month: " + day.format(picker.currentDate.getTime()));
        tapUpper(spinners.daySpinner);
        System.out.println("day 1 -> previous wraps to the 31st, same month: " + day.format(picker.currentDate.getTime()));
        // From January 31 the next month is February 2024, a leap year, so the day cannot stay 31;
        // the printed maximum shows the new day range.
        tapLower(spinners.monthSpinner);
        System.out.println("January 31 -> next month clamps the day: " + day.format(picker.currentDate.getTime())
                + " (day picker now 1.." + spinners.daySpinner.getMaxValue() + ")");
        setSpinnerDate(spinners, 2024, 11, 15);
        tapLower(spinners.monthSpinner);
        System.out.println("December -> next wraps to January, same year: " + day.format(picker.currentDate.getTime()));
        // Starting from 2024 with the range ending 2025-12-31, the printed date and range bounds
        // show where the next year lands.
        tapLower(spinners.yearSpinner);
        System.out.println("year -> next: " + day.format(picker.currentDate.getTime())
                + "; range start " + day.format(picker.startDate.getTime()) + ", end " + day.format(picker.endDate.getTime()));
    }

    private void weekdayLabels(SeslDatePicker picker) {
        System.out.println("== Weekday labels (WeekdayLabelView)");
        WeekdayLabelView labels = find(picker, WeekdayLabelView.class);
        StringBuilder drawn = new StringBuilder();
        // Math.max(1, …) is needed because Bitmap.createBitmap throws on a zero width or height,
        // which an unmeasured view would report.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, labels.getWidth()), Math.max(1, labels.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            // Overriding drawText records each label and its place and colour instead of rendering
            // glyphs; all other drawing still reaches the bitmap.
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Masking with 0xFFFFFF drops the alpha byte, so paint colour 0xFF3366CC prints as
                // 3366CC; x is rounded to whole pixels.
                drawn.append(String.format(Locale.US, " %s@%.0f#%06X", text, x, paint.getColor() & 0xFFFFFF));
            }
        };
        labels.draw(canvas);
        System.out.println("labels (text@x#colour):" + drawn);
    }

    private void dateTextWatchers(SeslDatePickerSpinnerLayout spinners) {
        System.out.println("== Date fields (DateFieldTextWatcher)");
        setSpinnerDate(spinners, 2024, 1, 10);
        EditText dayField = spinners.v[0];
        // tapField touches at (1,1), which lies inside the field whatever its measured size.
        tapField(dayField);
        System.out.println("tap on the day field: edit mode " + spinners.editMode + ", day field focused " + dayField.isFocused());
        // The whole text is replaced by one digit, which fires the field's text watchers once; the
        // print shows whether the digit stayed and whether focus moved on to v[1].
        type(dayField, "4");
        System.out.println("typed 4 in the day field: kept '" + dayField.getText() + "', month field focused " + spinners.v[1].isFocused());
        EditText yearField = spinners.v[2];
        // Focus is moved by hand because the digit typed into v[0] need not have passed focus this
        // far.
        yearField.requestFocus();
        // No year in the 2024–2025 range starts with 3, which is why the field text and the latest
        // toast are printed together.
        type(yearField, "3");
        System.out.println("typed 3 in the year field (2024-2025): field '" + yearField.getText() + "', toast '" + ShadowToast.getTextOfLatestToast() + "'");
        // 2 can begin either year in range, for contrast with the 3 above.
        type(yearField, "2");
        System.out.println("typed 2 in the year field: field '" + yearField.getText() + "'");
        // Edit mode is ended through the day wheel, and idle lets posted updates land before
        // editMode and the date are read.
        spinners.daySpinner.setEditTextMode(false);
        idle(0);
        System.out.println("day picker leaves edit mode: layout edit mode " + spinners.editMode + "; date now " + day.format(spinners.currentDate.getTime()));
    }

    private void timeListener(SeslTimePicker picker) {
        System.out.println("== Time pickers (TimePickerChangeListener)");
        TimePickerSpinnerDelegate time = picker.delegate;
        time.f(11);
        tapLower(time.hourSpinner);
        // 600 ms of looper time lets delayed tasks posted by the tap run before j.isEnabled() is
        // read.
        idle(600);
        System.out.println("11 AM -> next hour: " + time.hourSpinner.getValue() + " " + amPm(time) + " (the AM/PM picker rolled along"
                + " and is enabled again: " + time.j.isEnabled() + ")");
        tapLower(time.hourSpinner);
        tapUpper(time.hourSpinner);
        idle(600);
        // Hour of day is the wheel value mod 12, plus 12 when e is false; value 12 with e true
        // gives 0, and value 1 with e false gives 13.
        System.out.println("next hour and back: " + time.hourSpinner.getValue() + " " + amPm(time) + ", hour of the day " + (time.hourSpinner.getValue() % 12 + (time.e ? 0 : 12)));
        tapUpper(time.j);
        System.out.println("AM/PM picker to " + amPm(time) + ": hour " + time.hourSpinner.getValue() + ", morning " + time.e);
    }

    private void timeTextWatchers(TimePickerSpinnerDelegate time) {
        System.out.println("== Time fields (TimeFieldTextWatcher)");
        tapField(time.firstInputView);
        type(time.firstInputView, "1");
        System.out.println("typed 1 in the hour field: waits for a second digit, minute field focused " + time.secondInputView.isFocused());
        // The Arabic-Indic digit three replaces the "1" outright, showing how the watcher handles
        // a non-ASCII digit.
        type(time.firstInputView, "\u0663");
        System.out.println("typed an Arabic-Indic 3 instead: minute field focused " + time.secondInputView.isFocused());
        type(time.secondInputView, "7");
        System.out.println("typed 7 in the minute field: minute " + time.minuteSpinner.getValue());
        // Leaving edit mode goes through the hour wheel; idle lets the typed values settle before
        // hour and minute are printed.
        time.hourSpinner.setEditTextMode(false);
        idle(0);
        System.out.println("hour picker leaves edit mode: edit mode " + time.editTextMode + ", hour " + time.hourSpinner.getValue() + ", minute " + time.minuteSpinner.getValue());
    }

    private void monthViewAccessibility(SeslDatePicker picker) {
        System.out.println("== Month view accessibility (MonthViewAccessibilityHelper)");
        MonthView month = (MonthView) picker.pagerAdapter.c.get(picker.currentPage);
        AccessibilityNodeProvider provider = month.getAccessibilityNodeProvider();
        // View.NO_ID equals the provider's host id (-1), so this returns the host node, whose
        // child count is the number of virtual ids.
        AccessibilityNodeInfo host = provider.createAccessibilityNodeInfo(View.NO_ID);
        // Here the id of day d is taken as b() + d, so day 1 is b() + 1 and id b() is the cell
        // just before the 1st.
        int id15 = month.b() + 15;
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(id15);
        System.out.println("month " + (month.f + 1) + "/" + month.g + ": " + host.getChildCount() + " day ids, offset " + month.b());
        // Clickability is judged by whether ACTION_CLICK appears in the node's action list.
        System.out.println("id " + id15 + ": '" + node.getContentDescription() + "', clickable " + node.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK));
        // Index b() + 14 is split into column (mod 7) and row (div 7); with b() = 3 that is 17,
        // column 3, row 2. The +5 keeps the point off the cell's edge.
        float x = month.i / 7f * ((month.b() + 14) % 7) + 5;
        float y = month.h * ((month.b() + 14) / 7) + 5;
        System.out.println("id at the 15th's cell: " + month.touchHelper.getVirtualViewAt(x, y));
        // The click goes through the accessibility provider, not a touch, and picks the 15th.
        provider.performAction(id15, AccessibilityNodeInfo.ACTION_CLICK, null);
        System.out.println("click on id " + id15 + ": chosen date " + day.format(picker.currentDate.getTime()));
        // The id before day 1 is clicked next; the print shows the chosen date and whether the
        // page changed.
        provider.performAction(month.b(), AccessibilityNodeInfo.ACTION_CLICK, null);
        System.out.println("click on the cell before the 1st: chosen date " + day.format(picker.currentDate.getTime()) + ", page " + picker.currentPage);
    }

    private void savedState(SeslTimePicker picker) {
        System.out.println("== Saved state (TimePickerSavedState)");
        // saveHierarchyState keys each saved state by view id, so a view without an id saves
        // nothing; 7 is also the key read back below.
        picker.setId(7);
        picker.delegate.f(15);
        picker.delegate.h(45);
        SparseArray<Parcelable> states = new SparseArray<>();
        picker.saveHierarchyState(states);
        Parcel parcel = Parcel.obtain();
        states.get(7).writeToParcel(parcel, 0);
        // Rewinding to 0 makes createFromParcel read from the start; otherwise it would begin at
        // the end of what was written.
        parcel.setDataPosition(0);
        TimePickerSavedState restored = TimePickerSavedState.CREATOR.createFromParcel(parcel);
        // The parcel can be recycled here because restored no longer reads from it.
        parcel.recycle();
        SeslTimePicker other = new SeslTimePicker(activity);
        // Given the same id so that restoreHierarchyState finds the entry stored under 7.
        other.setId(7);
        SparseArray<Parcelable> back = new SparseArray<>();
        back.put(7, restored);
        other.restoreHierarchyState(back);
        System.out.println("saved 15:45, read back " + restored.hourOfDay + ":" + restored.minute + ", restored picker shows "
                + other.delegate.hourSpinner.getValue() + ":" + other.delegate.minuteSpinner.getValue() + " " + amPm(other.delegate));
    }

    private void scrollAndSpring(SeslNumberPicker picker, SeslSpinningDatePickerSpinner spinner) {
        System.out.println("== Scroll and spring tasks (ScrollStepTask, PickerTask, PickerScrollListener)");
        picker.setValue(2);
        // idle(0) starts the spin, idle(150) samples it mid-way, and idle(2000) lets the way back
        // and the snap finish.
        picker.startAnimation(100);
        idle(0);
        idle(150);
        System.out.println("showcase spin: value " + picker.getValue() + " after the forward scroll");
        idle(2000);
        System.out.println("after the way back and the snap: value " + picker.getValue());
        // Drags upward by three item heights in four equal moves 10 ms apart; with itemHeight 40
        // the moves reach 30, 60, 90 and 120 px above the start, so the lift has fling speed.
        drag(picker, 3 * picker.delegate.itemHeight);
        idle(2000);
        System.out.println("drag and fling upwards from 2: value " + picker.getValue() + " (last spring speed " + Math.round(picker.delegate.springVelocity) + " px/s)");
        spinner.startAnimation(0);
        idle(0);
        System.out.println("date spinner spin: " + spinner.delegate.inputText.getText());
        idle(2000);
        System.out.println("date spinner back: " + spinner.delegate.inputText.getText() + ", other dates faded to "
                + ((androidx.picker.widget.SpinningDatePickerSpinnerDelegate) spinner.delegate).floatAnimationValue);
    }

    private static String amPm(TimePickerSpinnerDelegate time) {
        // A value of 0 prints as AM; any other value prints as PM.
        return time.j.getValue() == 0 ? "AM" : "PM";
    }

    private void setSpinnerDate(SeslDatePickerSpinnerLayout spinners, int year, int month, int dayOfMonth) {
        spinners.setCurrentDate(year, month, dayOfMonth);
        // Called after setCurrentDate so the spinners are refreshed from the date just stored.
        spinners.updateSpinners(false, false, true, true);
    }

    private static Calendar date(int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // clear() zeroes every field, including the time fields, so the result is midnight with no
        // leftover hours or milliseconds from now.
        date.clear();
        date.set(year, month, dayOfMonth);
        return date;
    }

    private static void idle(long millis) {
        // idleFor advances the fake clock and runs tasks that come due along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // idle() then runs anything posted at the new time, including tasks queued by those that
        // just ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapLower(View picker) {
        // 2 px inside the bottom edge, so the point stays within the view.
        tap(picker, picker.getHeight() - 2);
    }

    private static void tapUpper(View picker) {
        tap(picker, 2);
    }

    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // DOWN and UP at the same point 50 ms apart form a short tap, with no movement between
        // them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private static void tapField(EditText field) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    private static void drag(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 1 px above the bottom so the upward path begins inside the view.
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - distance * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    private static void type(EditText field, String text) {
        // Replacing the whole content in one edit makes the text watchers see a single change.
        field.getText().replace(0, field.length(), text);
        idle(0);
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, or null when
     * none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
