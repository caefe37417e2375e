/*
 * Runs the first stage of a two-stage custom scroll animation. stepKind 0 works on a spinning date
 * spinner and 2 on a number picker: each scrolls several items at once and posts a stage of kind 3
 * or 1 after delay milliseconds, and those stages post PickerTask 1 or 5 after 100 ms. The delay
 * field is a time for kinds 0 and 2 but carries the return scroll distance in pixels for kinds 1
 * and 3.
 */
package androidx.picker.widget;

import android.os.Handler;

public final class ScrollStepTask implements Runnable {
    public final int delay;
    public final Object owner;
    public final int stepKind;

    public ScrollStepTask(int delay, int i, Object obj) {
        this.stepKind = i;
        this.owner = obj;
        this.delay = delay;
    }

    @Override
    public final void run() {
        int stepDelay = this.delay;
        switch (this.stepKind) {
            case 0:
                SpinningDatePickerSpinnerDelegate spinnerDelegate = (SpinningDatePickerSpinnerDelegate) this.owner;
                int spinnerItemHeight = spinnerDelegate.itemHeight;
                // An item height of 0 gives no distance to scroll, so the animation is only marked
                // pending and no later stage is posted.
                if (spinnerItemHeight == 0) {
                    spinnerDelegate.pendingCustomAnimation = true;
                    return;
                }
                spinnerDelegate.customAnimating = true;
                spinnerDelegate.scroller = spinnerDelegate.animationScroller;
                spinnerDelegate.scrollBy(spinnerItemHeight * 5);
                ((SeslSpinningDatePickerSpinner) spinnerDelegate.pickerView).invalidate();
                new Handler().postDelayed(new ScrollStepTask((int) (((double) spinnerItemHeight) * 5.4d), 3, this), (long) stepDelay);
                return;

            case 1:
                new Handler().postDelayed(new PickerTask(5, this), 100L);
                return;

            case 2:
                NumberPickerDelegate pickerDelegate = (NumberPickerDelegate) this.owner;
                int itemHeight = pickerDelegate.itemHeight;
                if (itemHeight == 0) {
                    pickerDelegate.pendingCustomAnimation = true;
                    return;
                }
                pickerDelegate.customAnimating = true;
                pickerDelegate.scroller = pickerDelegate.animationScroller;
                int range = pickerDelegate.maxValue - pickerDelegate.minValue;
                // Without wrapping, a short range limits how many items are scrolled
                int steps = (!pickerDelegate.wrapSelectorWheel && range < 5) ? range : 5;
                // For a range of 2 without wrapping, steps is 2 and stepFactor is 2.4. With items
                // 100 px tall, the wheel jumps 200 px and the next stage carries 240 px.
                float stepFactor = (!pickerDelegate.wrapSelectorWheel && range < 5) ? range + 0.4f : 5.4f;
                int scrollDistance = itemHeight;
                // With a single value, the single-step distance is negated.
                if ((pickerDelegate.maxValue - pickerDelegate.minValue) == 0) {
                    scrollDistance = -scrollDistance;
                }
                boolean singleStep = pickerDelegate.singleStepAnimation;
                pickerDelegate.scrollBy(singleStep ? scrollDistance : steps * itemHeight);
                ((SeslNumberPicker) pickerDelegate.pickerView).invalidate();
                new Handler().postDelayed(new ScrollStepTask(singleStep ? scrollDistance : (int) (itemHeight * stepFactor), 1, this), (long) stepDelay);
                return;

            default:
                new Handler().postDelayed(new PickerTask(1, this), 100L);
                return;
        }
    }
}
