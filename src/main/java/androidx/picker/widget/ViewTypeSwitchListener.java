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
        // Toggles r between 0 and 1. The opposite animator is cancelled before the other starts,
        // so the two never run together.
        seslDatePicker.setCurrentViewType((seslDatePicker.r + 1) % 2);
        ObjectAnimator objectAnimator = seslDatePicker.h0;
        ObjectAnimator objectAnimator2 = seslDatePicker.i0;
        if (seslDatePicker.r == 0) {
            if (objectAnimator2.isRunning()) {
                objectAnimator2.cancel();
            }
            objectAnimator.start();
            return;
        }
        if (objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator2.start();
    }
}
