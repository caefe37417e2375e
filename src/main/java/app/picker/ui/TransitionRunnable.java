/*
 * Holds a kind, a position and six views captured at construction, and when run forwards them to
 * one of the host VolumeIconAnimator's level methods, chosen by mode and kind. Because the values
 * are fixed in the constructor, a later run uses the views chosen when the runnable was created.
 * Each call passes false as its last argument.
 */
package app.picker.ui;

import android.view.View;

import com.samsung.android.secsoundpicker.widget.VolumeIconAnimator;

public final class TransitionRunnable implements Runnable {
	public final int mode;

    public final VolumeIconAnimator host;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final int kind;
    public final int position;

	public TransitionRunnable(VolumeIconAnimator host, int kind, int position, View firstView,
							  View secondView, View thirdView, View fourthView, View fifthView,
							  View sixthView, int mode) {
		this.mode = mode;
		this.host = host;
		this.kind = kind;
		this.position = position;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.fourthView = fourthView;
		this.fifthView = fifthView;
		this.sixthView = sixthView;
	}

	@Override
    public void run() {
		// Mode 0 sends kind 3 to showHighLevel and kinds 0 or 1 to showLowLevel. Any other mode
		// sends kinds 2 or 3 to showMediumLevel and kind 0 to showMutedLevel. Unmatched kinds do
		// nothing.
		switch (this.mode) {
			case 0: {
				if (kind == 3) {
					// showHighLevel and showMutedLevel are not given kind, since only one kind
					// reaches each of them; showLowLevel and showMediumLevel receive it because
					// two kinds reach each.
					host.showHighLevel(position, firstView, secondView, thirdView, fourthView, fifthView, sixthView, false);
				} else if (kind == 1 || kind == 0) {
					host.showLowLevel(position, kind, firstView, secondView, thirdView, fourthView, fifthView, sixthView, false);
				}
				break;
			}
			default: {
				if (kind == 2 || kind == 3) {
					host.showMediumLevel(position, kind, firstView, secondView, thirdView, fourthView, fifthView, sixthView, false);
				} else if (kind == 0) {
					host.showMutedLevel(position, firstView, secondView, thirdView, fourthView, fifthView, sixthView, false);
				}
				break;
			}
		}
    }
}
