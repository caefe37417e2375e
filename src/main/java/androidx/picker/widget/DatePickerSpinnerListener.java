/*
 * Applies a change from the day, month or year spinner to the layout's current date through a
 * scratch calendar, and refreshes the other spinners when the month or year moved. It then mirrors
 * the date into a chained SeslDatePicker's current, start and end dates according to that picker's
 * date mode. Edit-mode changes are passed to the layout, and each spinner still in text entry is
 * switched out of it.
 */
package androidx.picker.widget;

import android.widget.LinearLayout;

import java.util.Calendar;

public final class DatePickerSpinnerListener implements EditTextModeListener, ValueChangeListener {
    public final LinearLayout layout;

    public DatePickerSpinnerListener(LinearLayout linearLayout) {
        this.layout = linearLayout;
    }

    @Override
    public final void onEditTextModeChanged(boolean z) {
        SeslDatePickerSpinnerLayout constraintLayout = (SeslDatePickerSpinnerLayout) this.layout;
        constraintLayout.updateEditMode(z);
        // Spinners are forced out of text entry only when text entry is being turned off and the
        // layout's editMode still differs from the requested value after updateEditMode has run.
        if (constraintLayout.editMode != z && !z) {
            SeslNumberPicker view = constraintLayout.daySpinner;
            if (view.delegate.editTextMode) {
                view.setEditTextMode(false);
            }
            SeslNumberPicker view2 = constraintLayout.monthSpinner;
            if (view2.delegate.editTextMode) {
                view2.setEditTextMode(false);
            }
            SeslNumberPicker view3 = constraintLayout.yearSpinner;
            if (view3.delegate.editTextMode) {
                view3.setEditTextMode(false);
            }
        }
    }

    @Override
    public final void onValueChanged(SeslNumberPicker seslNumberPicker, int i, int i2) {
        SeslDatePickerSpinnerLayout constraintLayout = (SeslDatePickerSpinnerLayout) this.layout;
        // tempDate starts as a copy of currentDate so the calendar arithmetic below works on a
        // scratch value before the result is committed through setCurrentDate.
        constraintLayout.tempDate.setTimeInMillis(constraintLayout.currentDate.getTimeInMillis());
        boolean yearChanged;
        boolean monthChanged;
        if (seslNumberPicker.equals(constraintLayout.daySpinner)) {
            // Field 5 is Calendar.DAY_OF_MONTH, and maxDay is the number of days in tempDate's
            // month, e.g. 30 for April.
            int maxDay = constraintLayout.tempDate.getActualMaximum(5);
            // Wrapping between the last and the first day keeps the month unchanged
            if ((i == maxDay && i2 == 1) || (i == 1 && i2 == maxDay)) {
                constraintLayout.tempDate.set(5, i2);
            } else {
                constraintLayout.tempDate.add(5, i2 - i);
            }
            yearChanged = false;
            monthChanged = false;
        } else if (seslNumberPicker.equals(constraintLayout.monthSpinner)) {
            // Wrapping between December and January keeps the year unchanged
            if ((i == 11 && i2 == 0) || (i == 0 && i2 == 11)) {
                constraintLayout.tempDate.set(2, i2);
            } else {
                // Field 2 is Calendar.MONTH, running from 0 for January to 11 for December. Adding
                // the difference lets Calendar clamp the day, so March 31 moved back one month
                // becomes the last day of February.
                constraintLayout.tempDate.add(2, i2 - i);
            }
            yearChanged = false;
            monthChanged = true;
        } else {
            if (!seslNumberPicker.equals(constraintLayout.yearSpinner)) {
                throw new IllegalArgumentException();
            }
            // Field 1 is Calendar.YEAR, and add clamps the day, so 29 February moved into a
            // non-leap year lands on 28 February.
            constraintLayout.tempDate.add(1, i2 - i);
            yearChanged = true;
            monthChanged = true;
        }
        int year = constraintLayout.tempDate.get(1);
        int month = constraintLayout.tempDate.get(2);
        int day = constraintLayout.tempDate.get(5);
        constraintLayout.setCurrentDate(year, month, day);
        // A day-only change leaves the other spinners alone, while a month or year change
        // refreshes them through updateSpinners with the matching flags.
        if (yearChanged || monthChanged) {
            constraintLayout.updateSpinners(false, false, yearChanged, monthChanged);
        }
        DatePickerSpinnerListener dateChangedListener = constraintLayout.dateChangedListener;
        if (dateChangedListener != null) {
            int newYear = constraintLayout.currentDate.get(1);
            int newMonth = constraintLayout.currentDate.get(2);
            int newDay = constraintLayout.currentDate.get(5);
            SeslDatePicker linearLayout = (SeslDatePicker) dateChangedListener.layout;
            linearLayout.currentDate.set(1, newYear);
            Calendar currentDate = linearLayout.currentDate;
            currentDate.set(2, newMonth);
            currentDate.set(5, newDay);
            int dateMode = linearLayout.dateMode;
            Calendar endDate = linearLayout.endDate;
            Calendar startDate = linearLayout.startDate;
            Calendar calendar;
            // Mode 1 moves only the start date, pushing the end date along when the two were equal
            // or the new date passes it. Mode 2 moves the end date and pulls the start date back
            // when the new date precedes it. Any other mode sets both dates to the new date.
            if (dateMode != 1) {
                if (dateMode != 2 || currentDate.compareTo(startDate) < 0) {
                    SeslDatePicker.setDate(startDate, newYear, newMonth, newDay);
                }
                calendar = endDate;
            } else {
                if (startDate.compareTo(endDate) == 0 || currentDate.compareTo(endDate) > 0) {
                    SeslDatePicker.setDate(endDate, newYear, newMonth, newDay);
                }
                calendar = startDate;
            }
            SeslDatePicker.setDate(calendar, newYear, newMonth, newDay);
            startDate.after(endDate);
            linearLayout.refresh(false);
            if (linearLayout.dateMode == 3 && linearLayout.dateTypeEnabled) {
                linearLayout.applyDateType(SeslDatePicker.getDateType(linearLayout), newYear, newMonth, newDay);
            }
        }
    }
}
