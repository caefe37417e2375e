/*
 * On each click, flips the SeslDatePicker's currentViewType and starts calendarFadeIn for the new
 * type 0 or spinnerFadeIn for type 1.
 */
package androidx.picker.widget;

import android.animation.ObjectAnimator;
import android.view.View;

public final class ViewTypeSwitchListener implements View.OnClickListener {
    public final SeslDatePicker a;

    public ViewTypeSwitchListener(SeslDatePicker seslDatePicker) {
        a = seslDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeslDatePicker seslDatePicker = a;
        // Toggles currentViewType between 0 and 1. The opposite animator is cancelled before the
        // other starts, so the two never run together.
        seslDatePicker.setCurrentViewType((seslDatePicker.currentViewType + 1) % 2);
        ObjectAnimator objectAnimator = seslDatePicker.calendarFadeIn;
        ObjectAnimator objectAnimator2 = seslDatePicker.spinnerFadeIn;
        // This reads currentViewType after setCurrentViewType has run, so the branch follows the
        // new type. Example: from 1, (1 + 1) % 2 gives 0, which starts calendarFadeIn.
        if (seslDatePicker.currentViewType == 0) {
            if (objectAnimator2.isRunning()) {
                objectAnimator2.cancel();
            }
            objectAnimator.start();
            return;
        }
        // This reached type 1. Example: from 0, (0 + 1) % 2 gives 1.
        if (objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator2.start();
    }
}
