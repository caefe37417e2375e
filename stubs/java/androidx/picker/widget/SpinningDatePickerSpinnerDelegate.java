/*
 * Stand-in for the picker library's spinning date spinner delegate: a number picker delegate whose
 * values are the days from its first date, shown as dates. Its press areas are N (bottom of the
 * upper one) and O (top of the lower one), lit by S and R. When the wheel settles, the other dates
 * fade (floatAnimationValue) and so does the frame around the chosen one (intAnimationValue).
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;
import android.content.Context;

import java.text.DateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

public class SpinningDatePickerSpinnerDelegate extends NumberPickerDelegate {
    public int N;
    public int O;
    public boolean R;
    public boolean S;
    public float floatAnimationValue = 1f;
    public Integer intAnimationValue = 255;
    private final Calendar firstDate;
    private final DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final ValueAnimator fade = ValueAnimator.ofFloat(1f, 0.4f).setDuration(300);
    private final ValueAnimator frameFade = ValueAnimator.ofInt(255, 0).setDuration(300);

    public SpinningDatePickerSpinnerDelegate(SeslSpinningDatePickerSpinner spinner, Context context, Calendar first, Calendar last) {
        super(spinner, context, 0);
        firstDate = (Calendar) first.clone();
        fade.addUpdateListener(new SpinnerAnimationListener(this, 0));
        frameFade.addUpdateListener(new SpinnerAnimationListener(this, 1));
        setRange(0, (int) ChronoUnit.DAYS.between(day(first), day(last)));
    }

    private static LocalDate day(Calendar calendar) {
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    String valueText(int v) {
        Calendar date = (Calendar) firstDate.clone();
        date.add(Calendar.DAY_OF_MONTH, v);
        return format.format(date.getTime());
    }

    @Override
    void setItemHeight(int height) {
        super.setItemHeight(height);
        N = W;
        O = X;
    }

    @Override
    public void refreshState(boolean settled) {
        super.refreshState(settled);
        if (fade == null) {
            return;
        }
        if (settled) {
            fade.start();
            frameFade.start();
        } else {
            fade.cancel();
            frameFade.cancel();
            floatAnimationValue = 1f;
            intAnimationValue = 255;
        }
    }
}
