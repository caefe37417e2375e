/*
 * Stand-in for the design library's disappear timer of the expansion button: when the countdown
 * ends, a button set to disappear automatically is hidden.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.View;

public final class ExpansionTimer extends CountDownTimer {
    private final ExpansionButton button;

    public ExpansionTimer(ExpansionButton button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (this.button.automaticDisappear) {
            this.button.setVisibility(View.GONE);
        }
    }
}
