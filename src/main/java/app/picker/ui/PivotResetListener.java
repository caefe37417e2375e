/*
 * On each spring update whose third argument (named end) equals 0, moves the view's pivot to its
 * top-left corner (0, 0); any other update leaves the pivot unchanged.
 */
package app.picker.ui;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PivotResetListener implements SpringAnimation.OnAnimationUpdateListener {
    public final View view;

    public PivotResetListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(SpringAnimation transition, float start, float end) {
        if (end == 0.0f) {
            View v = this.view;
            v.setPivotX(0.0f);
            v.setPivotY(0.0f);
        }
    }
}
