/*
 * An ImageView that exposes two custom drawable states, expanded and floated, so a state-list
 * drawable can follow them; each setter stores its flag and calls refreshDrawableState, which
 * rebuilds the state through onCreateDrawableState. It also owns a countdown timer that restarts
 * each time the button is made visible and is cancelled when automatic disappearing is turned off.
 */
package app.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.secsoundpicker.R;

public final class ExpansionButton extends ImageView {
    public final ExpansionTimer disappearTimer;
    public boolean expanded;
    public boolean floated;
    public boolean automaticDisappear = false;

    public ExpansionButton(Context context) {
        super(context, null, -1);
        setElevation(getResources().getDimension(R.dimen.expansion_button_elevation));
        long integer = context.getResources().getInteger(R.integer.expansion_button_duration);
        this.disappearTimer = new ExpansionTimer(this, integer, integer);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved because up to two states are merged below, and
        // mergeDrawableStates writes into that space.
        int[] iArr = super.onCreateDrawableState(extraSpace + 2);
        if (this.expanded) {
            View.mergeDrawableStates(iArr, new int[]{R.attr.state_expansion_button_expanded});
        }
        if (this.floated) {
            View.mergeDrawableStates(iArr, new int[]{R.attr.state_expansion_button_floated});
        }
        return iArr;
    }

    public void setAutomaticDisappear(boolean automaticDisappear) {
        this.automaticDisappear = automaticDisappear;
        if (!automaticDisappear) {
            this.disappearTimer.cancel();
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        refreshDrawableState();
    }

    public void setFloated(boolean floated) {
        this.floated = floated;
        refreshDrawableState();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Restart the countdown whenever the button becomes visible.
        if (visibility == 0) {
            CountDownTimer expansionTimer = this.disappearTimer;
            // Cancelling first drops any countdown already running, so the new one starts from its
            // full length.
            expansionTimer.cancel();
            expansionTimer.start();
        }
    }
}
