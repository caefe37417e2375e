/*
 * Copies each frame of a value animation into a spinning date spinner delegate and redraws it.
 * Type 0 stores a Float into floatAnimationValue, and every other type stores an Integer into
 * intAnimationValue.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;

public final class SpinnerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final SpinningDatePickerSpinnerDelegate picker;

    public SpinnerAnimationListener(SpinningDatePickerSpinnerDelegate spinnerDelegate, int i) {
        this.type = i;
        this.picker = spinnerDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                this.picker.floatAnimationValue = (float) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((SeslSpinningDatePickerSpinner) this.picker.pickerView).invalidate();
                return;
            default:
                // The animator must produce Integer values for these types, or the cast fails.
                this.picker.intAnimationValue = (Integer) valueAnimator.getAnimatedValue();
                ((SeslSpinningDatePickerSpinner) this.picker.pickerView).invalidate();
                return;
        }
    }
}
