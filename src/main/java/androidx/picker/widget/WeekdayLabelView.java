/*
 * Draws the weekday label row for a SeslDatePicker. The constructor reads three text colours and a
 * color pattern, then builds one centred paint. Each onDraw call maps the pattern to per-day
 * colours in f. It then draws the day names from weekStart, centred in equal columns and mirrored
 * when isRtl is set. Geometry is read from the picker at every draw, so the row follows the
 * picker's current size.
 */
package androidx.picker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.samsung.android.secsoundpicker.R;

import java.util.Calendar;

import util.LibraryUtils;

public final class WeekdayLabelView extends View {
    public final SeslDatePicker h;
    /**
     * Colour per day value, indexed by the same dayOfWeek that onDraw passes to the calendar.
     */
    public final int[] f = new int[7];
    /**
     * One reused calendar; only its day-of-week field is changed, for formatting names.
     */
    public final Calendar a = Calendar.getInstance();
    public final int c;
    public final int d;
    public final int e;
    public final String g;
    public final Paint b;

    public WeekdayLabelView(SeslDatePicker seslDatePicker, Context context, TypedArray typedArray) {
        super(context);
        h = seslDatePicker;
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.sesl_date_picker_month_day_label_text_size);
        // Attribute index 6 gives the normal colour and index 10 the Sunday colour; each falls
        // back to a resource colour.
        this.c = typedArray.getColor(6, resources.getColor(R.color.sesl_date_picker_normal_text_color_light));
        this.d = typedArray.getColor(10, resources.getColor(R.color.sesl_date_picker_sunday_text_color_light));
        this.e = ResourcesCompat.getColor(resources, R.color.sesl_date_picker_saturday_week_text_color_light, null);
        // The picker's own pattern wins; the library default is used only when it is null.
        String str = seslDatePicker.weekdayColorPattern;
        if (str == null) {
            str = LibraryUtils.weekdayColorPattern();
        }
        this.g = str;
        Paint paint = new Paint();
        this.b = paint;
        paint.setAntiAlias(true);
        paint.setColor(this.c);
        paint.setTextSize(dimensionPixelSize);
        // Paint uses the "sec" family at weight 400, not italic.
        paint.setTypeface(Typeface.create(Typeface.create("sec", 0), 400, false));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(false);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SeslDatePicker seslDatePicker = this.h;
        // v stays 0 until MonthPagerAdapter creates a month view. Returning here avoids dividing by
        // zero below.
        if (seslDatePicker.v == 0) {
            return;
        }
        // Example: dayOfWeekHeight 60 puts the baseline at 40.
        int baseline = (seslDatePicker.dayOfWeekHeight * 2) / 3;
        // Example: calendarWidth=700 and v=7 give 50, so label centres fall at 50, 150, 250 and so
        // on, shifted by calendarLeft.
        int halfCellWidth = seslDatePicker.calendarWidth / (seslDatePicker.v * 2);
        int i = 0;
        while (true) {
            int columns = seslDatePicker.v;
            int[] dayColors = this.f;
            if (i >= columns) {
                break;
            }
            // The pattern must hold at least v characters.
            char charAt = this.g.charAt(i);
            // Same column mapping as MonthPagerAdapter, except that 'B' maps to e and 'R' to d
            // here.
            int column = (i + 2) % seslDatePicker.v;
            if (charAt != 'B') {
                if (charAt != 'R') {
                    dayColors[column] = this.c;
                } else {
                    dayColors[column] = this.d;
                }
            } else {
                dayColors[column] = this.e;
            }
            i++;
        }
        int index = 0;
        while (true) {
            int columns = seslDatePicker.v;
            if (index >= columns) {
                return;
            }
            // Example: weekStart 1 with v=7 gives 1 to 6 for index 0 to 5, then 0 for index 6.
            int dayOfWeek = (seslDatePicker.weekStart + index) % columns;
            Calendar calendar = this.a;
            calendar.set(7, dayOfWeek);
            String upperCase = seslDatePicker.dayFormat.format(calendar.getTime()).toUpperCase();
            // when isRtl is set the labels are laid out in reverse column order
            int x = (seslDatePicker.isRtl ? (((seslDatePicker.v - 1) - index) * 2 + 1) * halfCellWidth : (index * 2 + 1) * halfCellWidth) + seslDatePicker.calendarLeft;
            // Example: with isRtl set, v=7 and index 0, the label centre is 13 × halfCellWidth.
            Paint paint = this.b;
            // The colour is looked up by the same key the first loop filled, so colours follow
            // days rather than screen positions.
            paint.setColor(this.f[dayOfWeek]);
            canvas.drawText(upperCase, x, baseline, paint);
            index++;
        }
    }
}
