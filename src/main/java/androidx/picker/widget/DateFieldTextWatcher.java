/*
 * Watches typing in one of three date fields, indexes 0 to 2, of a SeslDatePickerSpinnerLayout.
 * beforeTextChanged saves the old text and the inserted count. onTextChanged checks the new text
 * against the layout's spinner ranges and dates. Text that cannot reach a value in range is cut
 * back or cleared through b(), which also shows a toast. Text that passes ends in a(), which moves
 * focus to the next field.
 */
package androidx.picker.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.secsoundpicker.R;

import java.util.Calendar;
import java.util.Locale;

public final class DateFieldTextWatcher implements TextWatcher {

    public final SeslDatePickerSpinnerLayout h;
    /**
     * Text of the field just before the change, saved by beforeTextChanged.
     */
    public String e;
    /**
     * Count of characters the change inserts; the digit checks run only when it is 1.
     */
    public int f;
    /**
     * Length at which the field's text counts as full; 3 or more makes onTextChanged read the
     * field as a year.
     */
    public final int a;
    public final int b;
    /**
     * Index of the previous field, wrapping from 0 to 2.
     */
    public final int d;
    /**
     * Index of the next field, or -1 for field 2, the last one.
     */
    public final int c;
    /**
     * When true, onTextChanged takes the script and month checks instead of the day and year
     * checks.
     */
    public final boolean g;

    public DateFieldTextWatcher(
            SeslDatePickerSpinnerLayout pickerLayout,
            int fieldLength, int fieldIndex, boolean usesLocaleRules) {
        this.h = pickerLayout;
        this.f = 0;
        this.a = fieldLength;
        this.b = fieldIndex;
        this.g = usesLocaleRules;

        int prevField = this.b - 1;
        if (prevField < 0) {
            prevField = 2;
        }
        this.d = prevField;

        int nextField = this.b + 1;
        if (nextField > 2) {
            nextField = -1;
        }
        this.c = nextField;
    }

    /**
     * Skipped while touch exploration is on, and for field 2. Otherwise focus moves to the next
     * field only when the previous field is unfocused, and this field then drops focus.
     */
    public final void a() {
        SeslDatePickerSpinnerLayout layout = h;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) layout.b.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if ((accessibilityManager != null) && accessibilityManager.isTouchExplorationEnabled()) {
            return;
        }

        int nextIndex = this.c;
        if (nextIndex >= 0) {
            if (!layout.v[d].isFocused()) {
                layout.v[nextIndex].requestFocus();
            }
            if (layout.v[this.b].isFocused()) {
                layout.v[this.b].clearFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString();
    }

    /**
     * The cursor moves only for a non-zero selection; the toast with message layout.s is built
     * once, kept in layout.t, and shown on every call.
     */
    public final void b(String text, int selection) {
        SeslDatePickerSpinnerLayout layout = h;
        layout.v[this.b].setText(text);
        if (selection != 0) {
            layout.v[this.b].setSelection(selection);
        }
        if (layout.t == null) {
            layout.t = Toast.makeText(layout.b, layout.s, Toast.LENGTH_SHORT);
            View customToast = LayoutInflater.from(layout.b)
                .inflate(R.layout.sesl_custom_toast_layout, null);
            ((TextView) customToast.findViewById(R.id.message)).setText(layout.s);
            layout.t.setView(customToast);
        }
        layout.t.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        charSequence.toString();
        e = charSequence.toString();
        // after counts the characters replacing the changed span, so f == 1 means one typed
        // character.
        f = after;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        charSequence.toString();
        SeslDatePickerSpinnerLayout layout = h;
        int inputLength = charSequence.length();
        String inputText = charSequence.toString();
        String tag = (String) layout.v[this.b].getTag();
        // Changes made under an onClick or onLongClick tag, or in an unfocused field, return
        // without any check.
        if (tag != null && ("onClick".equals(tag) || "onLongClick".equals(tag))) {
            return;
        }
        if (!layout.v[this.b].isFocused()) {
            return;
        }
        SeslNumberPicker monthPicker = layout.monthSpinner;
        if (this.g) {
            // Month digits are checked only when j() is true and one character was typed;
            // otherwise only script checks apply.
            if ((!layout.j()) || f != 1) {
                if (!TextUtils.isEmpty(e) && Character.isDigit(e.charAt(0))) {
                    return;
                }

                Locale locale = layout.h;
                // Full-length text in ar, fa or ur passes only if the old text was empty and the
                // text equals one of the first layout.g entries of layout.r.
                if (inputLength >= this.a) {
                    String language = locale.getLanguage();
                    if ("ar".equals(language) || "fa".equals(language) || "ur".equals(language)) {
                        if (!TextUtils.isEmpty(e)) {
                            return;
                        }

                        boolean found = false;
                        for (int i = 0; i < layout.g; i++) {
                            if (inputText.equals(layout.r[i])) {
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            return;
                        }
                    }
                } else {
                    String language = locale.getLanguage();
                    boolean nativeDigits = "hi".equals(language)
                        || "ta".equals(language)
                        || "ml".equals(language)
                        || "te".equals(language)
                        || "or".equals(language)
                        || "ne".equals(language)
                        || "as".equals(language)
                        || "bn".equals(language)
                        || "gu".equals(language)
                        || "si".equals(language)
                        || "pa".equals(language)
                        || "kn".equals(language)
                        || "mr".equals(language);

                    // Short text goes on only in the listed languages or fa, and only when it
                    // starts with a non-digit.
                    if (!nativeDigits && !"fa".equals(locale.getLanguage())
                        || inputLength <= 0
                        || (!TextUtils.isEmpty(inputText) && Character.isDigit(inputText.charAt(0)))) {
                        return;
                    }
                }
            } else {
                // With a = 2 and a minimum month of 3, typing "1" waits, "2" is cleared, and "5"
                // goes to a(); a full "02" is cut back to "0".
                int minMonth = monthPicker.getMinValue();
                int month = Integer.parseInt(inputText);
                if (inputLength == this.a) {
                    if (month < minMonth) {
                        if (Character.getNumericValue(inputText.charAt(0)) < 2) {
                            this.b(Character.toString(inputText.charAt(0)), 1);
                        } else {
                            this.b("", 0);
                        }
                        return;
                    }
                } else {
                    if (inputLength <= 0) {
                        return;
                    }

                    if (minMonth >= 10 && "0".equals(inputText)) {
                        this.b("", 0);
                        return;
                    }

                    if ("1".equals(inputText) || "0".equals(inputText)) {
                        return;
                    }

                    if (month < minMonth) {
                        this.b("", 0);
                        return;
                    }
                }
            }
        } else if (f != 1) {
            return;
        } else {
            SeslNumberPicker dayPicker = layout.daySpinner;
            if (this.a >= 3) {
                SeslNumberPicker yearPicker = layout.yearSpinner;
                int minYear = yearPicker.getMinValue();
                int maxYear = yearPicker.getMaxValue();
                int year = Integer.parseInt(inputText);
                // Each prefix is compared with the range divided down to its length: with 1900 to
                // 2100, "2" meets 1 to 2, "21" meets 19 to 21, and "22" is cut back to "2".
                if (e.length() >= inputLength || inputLength != this.a) {
                    // Check whether the typed prefix can still lead to a year within range
                    int keptLength = inputLength - 1;
                    int divisor = (int) (1000.0 / Math.pow(10.0, keptLength));
                    String trimmed = "";
                    if (inputLength != 1) {
                        trimmed = inputText.substring(0, keptLength);
                    }

                    if (year >= minYear / divisor && year <= maxYear / divisor) {
                        return;
                    }

                    this.b(trimmed, keptLength);
                    return;
                }

                if (year < minYear || year > maxYear) {
                    this.b(inputText.substring(0, 3), 3);
                    return;
                }

                // Calendar months count from 0, so the spinner value is lowered by 1 when j() is
                // true.
                int month = layout.j() ? monthPicker.getValue() - 1 : monthPicker.getValue();
                layout.c.clear();
                layout.c.set(year, month, dayPicker.getValue());
                // Only the date of layout.d is copied into a cleared calendar, so the time of day
                // does not shift the lower bound.
                Calendar minDate = Calendar.getInstance();
                minDate.clear();
                minDate.set(layout.d.get(Calendar.YEAR), layout.d.get(Calendar.MONTH),
                        layout.d.get(Calendar.DAY_OF_MONTH));
                if (layout.c.before(minDate) || layout.c.after(layout.e)) {
                    this.b(inputText.substring(0, 3), 3);
                    return;
                }
            } else {
                int minDay = dayPicker.getMinValue();
                int day = Integer.parseInt(inputText);
                if (e.length() >= inputLength || inputLength != this.a) {
                    // A first digit too small for any day from minDay is cleared: with minDay 15,
                    // "0" is cleared but "1" can still become 15.
                    if (minDay >= 10 && day == 0
                        || minDay >= 20 && (day == 0 || day == 1)
                        || minDay >= 30 && (day == 0 || day == 1 || day == 2)) {
                        this.b("", 0);
                        return;
                    }

                    // No day reaches 40, so a first digit above 3 cannot be extended; it is
                    // cleared below minDay and otherwise moves focus on.
                    if (day > 3) {
                        if (day < minDay) {
                            this.b("", 0);
                            return;
                        }

                        this.a();
                    }

                    int month;
                    if (layout.j()) {
                        month = monthPicker.getValue() - 1;
                    } else {
                        month = monthPicker.getValue();
                    }

                    // No February day, month index 1, starts with 3, so there a 3 is complete and
                    // goes on to a(); other values return here.
                    if (month != 1 || day != 3) {
                        return;
                    }

                    if (day < minDay) {
                        this.b("", 0);
                        return;
                    }
                } else if (day < minDay) {
                    if (Character.getNumericValue(inputText.charAt(0)) < 4) {
                        this.b(Character.toString(inputText.charAt(0)), 1);
                    } else {
                        this.b("", 0);
                    }

                    return;
                }
            }
        }

        this.a();
    }
}
