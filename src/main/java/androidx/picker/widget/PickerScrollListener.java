/*
 * Drives a picker's scroll from a spring animation. Type 0 targets a spinning date spinner
 * delegate and any other type targets a number picker delegate. Each frame scrolls by the rounded
 * change in spring value since the last frame, and the spring is cancelled and the wheel settled
 * once that change rounds to zero.
 */
package androidx.picker.widget;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PickerScrollListener implements SpringAnimation.OnAnimationUpdateListener {
    public final Object target;
    public final int type;

    public PickerScrollListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(SpringAnimation animation, float f, float f2) {
        switch (this.type) {

            case 0:
                SpinningDatePickerSpinnerDelegate spinnerDelegate = (SpinningDatePickerSpinnerDelegate) this.target;
                float spinnerDelta = f - spinnerDelegate.previousSpringValue;
                // The first zero-pixel frame is let through while allowZeroDelta is set. The flag
                // is cleared just below, so the next zero frame cancels the spring and calls
                // adjustScrollWheel(0).
                if ((!spinnerDelegate.allowZeroDelta) && (Math.round(spinnerDelta) == 0)) {
                    animation.cancel();
                    spinnerDelegate.adjustScrollWheel(0);
                    return;
                }
                if (Math.round(spinnerDelta) == 0) {
                    spinnerDelegate.allowZeroDelta = false;
                }
                spinnerDelegate.scrollBy(Math.round(spinnerDelta));
                // previousSpringValue is updated only after scrolling, so each frame's delta is
                // measured from the last value actually applied.
                spinnerDelegate.previousSpringValue = f;
                ((SeslSpinningDatePickerSpinner) spinnerDelegate.pickerView).invalidate();
                return;

            default:
                NumberPickerDelegate pickerDelegate = (NumberPickerDelegate) this.target;
                // Keeps the speed as a magnitude, e.g. -1200 becomes 1200.
                pickerDelegate.springVelocity = f2 > 0.0f ? f2 : -f2;
                float pickerDelta = f - pickerDelegate.previousSpringValue;
                if ((!pickerDelegate.allowZeroDelta) && (Math.round(pickerDelta) == 0)) {
                    animation.cancel();
                    if (!pickerDelegate.adjustScrollWheel(0)) {
                        pickerDelegate.finishScroll();
                        return;
                    }
                    return;
                }
                if (Math.round(pickerDelta) == 0) {
                    pickerDelegate.allowZeroDelta = false;
                }
                pickerDelegate.scrollBy(Math.round(pickerDelta));
                pickerDelegate.previousSpringValue = f;
                ((SeslNumberPicker) pickerDelegate.pickerView).invalidate();
                return;
        }
    }
}
