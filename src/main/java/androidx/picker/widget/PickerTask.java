/*
 * Runs one step of a picker's deferred work, chosen by taskId. Cases 1 and 5 are the second stage
 * of a custom scroll animation begun by ScrollStepTask: they finish any running scroll, animate by
 * the distance the chained task carries, and post case 0 or 4 after 857 ms. Cases 0 and 4 stop all
 * scrolling, settle the wheel, restore the default scroller and clear customAnimating. The
 * remaining cases turn the calendar pager to its current page, show the soft keyboard for an input
 * still in text entry, or unlock a time spinner.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class PickerTask implements Runnable {
    public final Object target;
    public final int taskId;

    public PickerTask(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        View keyboardVisible;
        switch (this.taskId) {

            case 0:
                // Target chain: PickerTask -> ScrollStepTask -> ScrollStepTask -> spinner delegate
                PickerTask pickerTask = (PickerTask) this.target;
                SpinningDatePickerSpinnerDelegate spinnerDelegate = (SpinningDatePickerSpinnerDelegate) ((ScrollStepTask) ((ScrollStepTask) pickerTask.target).owner).owner;
                spinnerDelegate.moveToFinalScrollerPosition(spinnerDelegate.scroller);
                spinnerDelegate.scroller.abortAnimation();
                // Jumps to where the scroller was heading, then aborts both scrollers so no
                // further frames move the wheel before the default scroller is put back.
                spinnerDelegate.adjustScroller.abortAnimation();
                spinnerDelegate.adjustScrollWheel(0);
                spinnerDelegate.scroller = spinnerDelegate.defaultScroller;
                spinnerDelegate.customAnimating = false;
                ((SeslSpinningDatePickerSpinner) spinnerDelegate.pickerView).invalidate();
                spinnerDelegate.refreshState(true);
                return;

            case 1:
                ScrollStepTask scrollStepTask = (ScrollStepTask) this.target;
                SpinningDatePickerSpinnerDelegate scrollingSpinner = (SpinningDatePickerSpinnerDelegate) ((ScrollStepTask) scrollStepTask.owner).owner;
                if (!scrollingSpinner.moveToFinalScrollerPosition(scrollingSpinner.scroller)) {
                    scrollingSpinner.moveToFinalScrollerPosition(scrollingSpinner.adjustScroller);
                }
                // Reset to 0 to match the start y of the scroll begun below.
                scrollingSpinner.previousScrollerY = 0;
                // The delay field here holds a distance in pixels, not a time. With an item height
                // of 100, the first stage scrolled 500 px and this scroll covers -540 px over 557
                // ms.
                scrollingSpinner.scroller.startScroll(0, 0, 0, -scrollStepTask.delay, 557);
                ((SeslSpinningDatePickerSpinner) scrollingSpinner.pickerView).invalidate();
                // The finishing task is posted after 857 ms, 300 ms longer than the 557 ms scroll,
                // and keeps this task as its target so it can walk back to the delegate.
                new Handler().postDelayed(new PickerTask(0, this), 857L);
                return;

            case 2:
                SeslDatePicker seslDatePickerView = (SeslDatePicker) this.target;
                seslDatePickerView.calendarPager.setCurrentItem(seslDatePickerView.currentPage);
                return;

            case 3:
                DelayedActionRunnable imeDelayShow = (DelayedActionRunnable) this.target;
                NumberPickerDelegate numberPickerDelegate = imeDelayShow.owner;
                InputMethodManager inputMethodManager = (InputMethodManager) numberPickerDelegate.context.getSystemService("input_method");
                // The keyboard is shown only if the service exists and the input is still in
                // text-entry mode and focused when this delayed task runs, since either may have
                // changed while it waited.
                if (!(inputMethodManager == null || !numberPickerDelegate.editTextMode || !numberPickerDelegate.inputText.isFocused())) {
                    inputMethodManager.showSoftInput(numberPickerDelegate.inputText, 0);
                }
                return;
            case 4:
                // Target chain: PickerTask -> ScrollStepTask -> ScrollStepTask -> number picker delegate
                PickerTask pickerTask2 = (PickerTask) this.target;
                NumberPickerDelegate pickerDelegate = (NumberPickerDelegate) ((ScrollStepTask) ((ScrollStepTask) pickerTask2.target).owner).owner;
                pickerDelegate.moveToFinalScrollerPosition(pickerDelegate.scroller);
                pickerDelegate.scroller.abortAnimation();
                pickerDelegate.adjustScroller.abortAnimation();
                pickerDelegate.adjustScrollWheel(0);
                pickerDelegate.scroller = pickerDelegate.defaultScroller;
                pickerDelegate.customAnimating = false;
                ((SeslNumberPicker) pickerDelegate.pickerView).invalidate();
                pickerDelegate.refreshState(true);
                return;
            case 5:
                ScrollStepTask numItemsScrollStepTask = (ScrollStepTask) this.target;
                NumberPickerDelegate scrollingPicker = (NumberPickerDelegate) ((ScrollStepTask) numItemsScrollStepTask.owner).owner;
                if (!scrollingPicker.moveToFinalScrollerPosition(scrollingPicker.scroller)) {
                    scrollingPicker.moveToFinalScrollerPosition(scrollingPicker.adjustScroller);
                }
                scrollingPicker.refreshState(false);
                scrollingPicker.previousScrollerY = 0;
                // In single-step mode the scroll runs 857 ms, as long as the wait before the
                // finishing task; otherwise it runs 557 ms.
                scrollingPicker.scroller.startScroll(0, 0, 0, -numItemsScrollStepTask.delay, scrollingPicker.singleStepAnimation ? 857 : 557);
                ((SeslNumberPicker) scrollingPicker.pickerView).invalidate();
                new Handler().postDelayed(new PickerTask(4, this), 857L);
                return;

            case 6:
                TimePickerSpinnerDelegate layout = ((TimePickerChangeListener) this.target).layout;
                layout.spinnerLocked = false;
                if (layout.j != null) {
                    layout.j.setEnabled(true);
                }
                return;

            default:
                TimePickerSpinnerDelegate timeLayout = (TimePickerSpinnerDelegate) this.target;
                InputMethodManager imm = (InputMethodManager) timeLayout.context.getSystemService("input_method");
                if (timeLayout.editTextMode && imm != null) {
                    // The keyboard goes to the second input when it holds focus and to the first
                    // input in every other case.
                    if (timeLayout.secondInputView.hasFocus()) {
                        keyboardVisible = timeLayout.secondInputView;
                    } else {
                        keyboardVisible = timeLayout.firstInputView;
                    }
                    imm.showSoftInput(keyboardVisible, 0);
                }
        }
    }
}
