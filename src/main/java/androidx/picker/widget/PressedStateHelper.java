/*
 * Schedules and clears the press highlight of a picker's two tap areas. Code 1 marks the band from
 * O or X down to the bottom, and code 2 the band from the top to N or W. a posts a delayed mark
 * after the tap timeout. b posts an immediate flash that turns the highlight on and off again
 * after the pressed-state duration. c cancels any pending run and clears both flags. The highlight
 * flags are fields of the delegate, so every method reads and writes the delegate's state rather
 * than its own.
 */
package androidx.picker.widget;

import android.view.ViewConfiguration;

/**
 * Posts press highlights for a picker's two tap areas. b picks the owner: 0 for a
 * SpinningDatePickerSpinnerDelegate whose view is a SeslSpinningDatePickerSpinner, any other value
 * for a NumberPickerDelegate whose view is a SeslNumberPicker.
 */
public final class PressedStateHelper implements Runnable {

    /**
     * Fixed at construction; chooses the delegate and view casts in every method.
     */
    public final int b;

    public final Object e;

    /**
     * c is the area code, 1 or 2, that the pending run acts on; any other value makes run return
     * without effect.
     */
    public int c;
    /**
     * d is the run mode: 1 after a, 2 after b, and 0 after c, which makes run do nothing.
     */
    public int d;

    public PressedStateHelper(int kind, Object target) {
        this.b = kind;
        this.e = target;
    }

    public final void a(int code) {
        switch (this.b) {
            case 0 : {
                SpinningDatePickerSpinnerDelegate delegate = (SpinningDatePickerSpinnerDelegate) this.e;
                // Calling c first drops any pending run and any highlight still shown, so only the
                // latest press stays scheduled.
                this.c();
                this.d = 1;
                this.c = code;
                ((SeslSpinningDatePickerSpinner) delegate.pickerView).postDelayed(this, ViewConfiguration.getTapTimeout());
                return;
            }
            // Same steps as case 0, on the number picker's delegate and view.
            default : {
                NumberPickerDelegate delegate = (NumberPickerDelegate) this.e;
                this.c();
                this.d = 1;
                this.c = code;
                ((SeslNumberPicker) delegate.pickerView).postDelayed(this, ViewConfiguration.getTapTimeout());
                return;
            }
        }
    }

    public final void b(int code) {
        switch (this.b) {
            case 0 : {
                SpinningDatePickerSpinnerDelegate delegate = (SpinningDatePickerSpinnerDelegate) this.e;
                this.c();
                this.d = 2;
                this.c = code;
                ((SeslSpinningDatePickerSpinner) delegate.pickerView).post(this);
                return;
            }
            default : {
                NumberPickerDelegate delegate = (NumberPickerDelegate) this.e;
                this.c();
                this.d = 2;
                this.c = code;
                ((SeslNumberPicker) delegate.pickerView).post(this);
                return;
            }
        }
    }

    /**
     * Clears d, c and any pending run, then redraws only the bands whose flag was set, so calling
     * it with nothing pressed invalidates nothing.
     */
    public final void c() {
        switch (this.b) {
            case 0 : {
                SpinningDatePickerSpinnerDelegate delegate = (SpinningDatePickerSpinnerDelegate) this.e;
                int right = ((SeslSpinningDatePickerSpinner) delegate.pickerView).getRight();
                int bottom = ((SeslSpinningDatePickerSpinner) delegate.pickerView).getBottom();
                this.d = 0;
                this.c = 0;
                ((SeslSpinningDatePickerSpinner) delegate.pickerView).removeCallbacks(this);
                if ((delegate.R)) {
                    // The flag is cleared before invalidate, so the redraw already sees the area
                    // as unpressed.
                    delegate.R = false;
                    ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, delegate.O, right, bottom);
                }
                if ((delegate.S)) {
                    delegate.S = false;
                    ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, 0, right, delegate.N);
                }
                return;
            }
            // Mirrors case 0, with Z, a0, X and W in place of R, S, O and N.
            default : {
                NumberPickerDelegate delegate = (NumberPickerDelegate) this.e;
                int right = ((SeslNumberPicker) delegate.pickerView).getRight();
                int bottom = ((SeslNumberPicker) delegate.pickerView).getBottom();
                this.d = 0;
                this.c = 0;
                ((SeslNumberPicker) delegate.pickerView).removeCallbacks(this);
                if ((delegate.Z)) {
                    delegate.Z = false;
                    ((SeslNumberPicker) delegate.pickerView).invalidate(0, delegate.X, right, bottom);
                }
                if ((delegate.a0)) {
                    delegate.a0 = false;
                    ((SeslNumberPicker) delegate.pickerView).invalidate(0, 0, right, delegate.W);
                }
                return;
            }
        }
    }

    // Mode 1 marks the pressed area; mode 2 toggles it once more after the pressed-state duration.
    @Override
    public final void run() {
        switch (this.b) {
            case 0 : {
                SpinningDatePickerSpinnerDelegate delegate = (SpinningDatePickerSpinnerDelegate) this.e;
                int right = ((SeslSpinningDatePickerSpinner) delegate.pickerView).getRight();
                int bottom = ((SeslSpinningDatePickerSpinner) delegate.pickerView).getBottom();
                switch (this.d) {
                    case 1:
                        switch (this.c) {
                            // Code 1 breaks out to the shared invalidate of the band from O to the
                            // bottom, while code 2 redraws its own band and returns.
                            case 1:
                                delegate.R = true;
                                break;
                            case 2:
                                delegate.S = true;
                                ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, 0, right, delegate.N);
                                return;
                            default:
                                return;
                        }

                        ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, delegate.O, right, bottom);
                        return;
                    case 2:
                        switch (this.c) {
                            case 1:
                                // Reposting only while the flag is off turns one b call into
                                // exactly two runs: on, then off after the pressed-state duration.
                                // Because d and c are left as they are, the second run takes the
                                // same branch.
                                if (!delegate.R) {
                                    ((SeslSpinningDatePickerSpinner) delegate.pickerView).postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }

                                delegate.R = !delegate.R;
                                break;
                            case 2:
                                if (!delegate.S) {
                                    ((SeslSpinningDatePickerSpinner) delegate.pickerView).postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }

                                delegate.S = !delegate.S;
                                ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, 0, right, delegate.N);
                                return;
                            default:
                                return;
                        }

                        ((SeslSpinningDatePickerSpinner) delegate.pickerView).invalidate(0, delegate.O, right, bottom);
                        return;
                    default:
                        return;
                }
            }
            // Same flow as case 0, with Z, a0, X and W in place of R, S, O and N.
            default : {
                NumberPickerDelegate delegate = (NumberPickerDelegate) this.e;
                int right = ((SeslNumberPicker) delegate.pickerView).getRight();
                int bottom = ((SeslNumberPicker) delegate.pickerView).getBottom();
                switch (this.d) {
                    case 1:
                        switch (this.c) {
                            case 1:
                                delegate.Z = true;
                                break;
                            case 2:
                                delegate.a0 = true;
                                ((SeslNumberPicker) delegate.pickerView).invalidate(0, 0, right, delegate.W);
                                return;
                            default:
                                return;
                        }

                        ((SeslNumberPicker) delegate.pickerView).invalidate(0, delegate.X, right, bottom);
                        return;
                    case 2:
                        switch (this.c) {
                            case 1:
                                // As in case 0, the repost happens only on the run that switches Z
                                // on, so the following run switches it off and stops.
                                if (!delegate.Z) {
                                    ((SeslNumberPicker) delegate.pickerView).postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }

                                delegate.Z = !delegate.Z;
                                break;
                            case 2:
                                if (!delegate.a0) {
                                    ((SeslNumberPicker) delegate.pickerView).postDelayed(this, ViewConfiguration.getPressedStateDuration());
                                }

                                delegate.a0 = !delegate.a0;
                                ((SeslNumberPicker) delegate.pickerView).invalidate(0, 0, right, delegate.W);
                                return;
                            default:
                                return;
                        }

                        ((SeslNumberPicker) delegate.pickerView).invalidate(0, delegate.X, right, bottom);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
