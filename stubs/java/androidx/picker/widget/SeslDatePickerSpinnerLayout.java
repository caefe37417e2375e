/*
 * Stand-in for the picker library's date spinner layout: day, month and year pickers over a date
 * range (d to e) that keep the current date (currentDate, worked out on tempDate). Their fields v
 * (day, month, year) take typing, checked by a DateFieldTextWatcher each; a refused entry shows the
 * toast t with the text s. DatePickerSpinnerListener hears the pickers, and dateChangedListener,
 * when set, hears the new date. r holds the g short month names of the locale h; c is the typed
 * date being checked.
 */
package androidx.picker.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.samsung.android.secsoundpicker.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class SeslDatePickerSpinnerLayout extends LinearLayout {
    public final Context b;
    public final Calendar c = Calendar.getInstance();
    public final Calendar d;
    public final Calendar e;
    public final int g;
    public final Locale h = Locale.getDefault();
    public final String[] r;
    public final CharSequence s;
    public Toast t;
    public final EditText[] v;
    public final SeslNumberPicker daySpinner;
    public final SeslNumberPicker monthSpinner;
    public final SeslNumberPicker yearSpinner;
    public final Calendar currentDate = Calendar.getInstance();
    public final Calendar tempDate = Calendar.getInstance();
    public boolean editMode;
    public DatePickerSpinnerListener dateChangedListener;

    public SeslDatePickerSpinnerLayout(Context context, Calendar minDate, Calendar maxDate) {
        super(context);
        b = context;
        d = (Calendar) minDate.clone();
        e = (Calendar) maxDate.clone();
        r = Arrays.copyOf(new DateFormatSymbols(h).getShortMonths(), 12);
        g = r.length;
        s = context.getString(R.string.sesl_date_picker_invalid_date);
        daySpinner = new SeslNumberPicker(context);
        monthSpinner = new SeslNumberPicker(context);
        yearSpinner = new SeslNumberPicker(context);
        v = new EditText[] {daySpinner.delegate.inputText, monthSpinner.delegate.inputText, yearSpinner.delegate.inputText};
        DatePickerSpinnerListener listener = new DatePickerSpinnerListener(this);
        for (SeslNumberPicker spinner : new SeslNumberPicker[] {daySpinner, monthSpinner, yearSpinner}) {
            spinner.setOnValueChangedListener(listener);
            spinner.setOnEditTextModeChangedListener(listener);
            addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        v[0].addTextChangedListener(new DateFieldTextWatcher(this, 2, 0, false));
        v[1].addTextChangedListener(new DateFieldTextWatcher(this, j() ? 2 : 3, 1, true));
        v[2].addTextChangedListener(new DateFieldTextWatcher(this, 4, 2, false));
        setCurrentDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
        updateSpinners(true, true, true, true);
    }

    /** Whether the month names of the locale are numbers, so months are typed as numbers. */
    public boolean j() {
        return Character.isDigit(r[0].charAt(0));
    }

    /** Sets the current date, kept within the range. */
    public void setCurrentDate(int year, int month, int day) {
        currentDate.clear();
        currentDate.set(year, month, day);
        if (currentDate.before(d)) {
            currentDate.setTimeInMillis(d.getTimeInMillis());
        } else if (currentDate.after(e)) {
            currentDate.setTimeInMillis(e.getTimeInMillis());
        }
    }

    /**
     * Edit-text mode: switching it on puts all three pickers in it; it stays on while any of them
     * is still in it.
     */
    public void updateEditMode(boolean on) {
        editMode = on || daySpinner.delegate.editTextMode || monthSpinner.delegate.editTextMode || yearSpinner.delegate.editTextMode;
        if (on) {
            daySpinner.setEditTextMode(true);
            monthSpinner.setEditTextMode(true);
            yearSpinner.setEditTextMode(true);
        }
    }

    /**
     * Shows the current date on the pickers, first setting the ranges asked for: the years, the
     * month names, the months of the current year and the days of the current month.
     */
    public void updateSpinners(boolean yearRange, boolean monthNames, boolean monthRange, boolean dayRange) {
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        if (yearRange) {
            yearSpinner.setMinValue(d.get(Calendar.YEAR));
            yearSpinner.setMaxValue(e.get(Calendar.YEAR));
        }
        if (monthNames) {
            monthSpinner.setDisplayedValues(j() ? null : r);
        }
        if (monthRange) {
            setRange(monthSpinner, year == d.get(Calendar.YEAR) ? d.get(Calendar.MONTH) : 0,
                    year == e.get(Calendar.YEAR) ? e.get(Calendar.MONTH) : 11, 11);
        }
        if (dayRange) {
            int last = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            setRange(daySpinner, sameMonth(d) ? d.get(Calendar.DAY_OF_MONTH) : 1,
                    sameMonth(e) ? e.get(Calendar.DAY_OF_MONTH) : last, last);
        }
        yearSpinner.setValue(year);
        monthSpinner.setValue(month);
        daySpinner.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
    }

    private boolean sameMonth(Calendar date) {
        return date.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH);
    }

    /** A picker wraps only when its whole natural range (from its first value to last) is open. */
    private static void setRange(SeslNumberPicker spinner, int min, int max, int last) {
        spinner.delegate.setRange(min, max);
        spinner.setWrapSelectorWheel(min == (last == 11 ? 0 : 1) && max == last);
    }
}
