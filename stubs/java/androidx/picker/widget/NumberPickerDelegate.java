/*
 * Stand-in for the picker library's number picker delegate: the state and work behind a
 * SeslNumberPicker (pickerView, with its context). It holds the value and its range, moves it by
 * taps, drags, flings (a spring), scroll animations and typing, and calls the picker's listeners.
 * The wheel moves one item for each itemHeight pixels scrolled. inputText is the input field, which
 * shows the value and takes typing in edit-text mode (editTextMode). The date spinner's delegate
 * (SpinningDatePickerSpinnerDelegate) is one of these with type 0.
 */
package androidx.picker.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.dynamicanimation.animation.SpringAnimation;

public class NumberPickerDelegate extends AbstractNumberPickerDelegate {
    private static final float FLING_SECONDS = 0.07f;
    private static final long REPEAT_MILLIS = 300L;

    /** 0 for the date spinner's delegate, 1 for the number picker's. */
    final int type;
    public final EditText inputText;
    /** Edit-text mode: the value is typed into inputText. */
    public boolean editTextMode;
    public int value;
    public int minValue;
    public int maxValue;
    public boolean wrapSelectorWheel;
    String[] displayedValues;
    ValueChangeListener valueListener;
    EditTextModeListener editModeListener;

    public final Scroller defaultScroller;
    public final Scroller adjustScroller;
    public final Scroller animationScroller;
    public Scroller scroller;
    public int itemHeight;
    /** How far the wheel stands off its current item, in pixels. */
    int scrollOffset;
    public int previousScrollerY;
    public float previousSpringValue;
    public float springVelocity;
    public boolean allowZeroDelta;
    public boolean customAnimating;
    public boolean pendingCustomAnimation;
    public boolean singleStepAnimation;
    private int customAnimationDelay;
    private SpringAnimation spring;

    /** The press areas: W is the bottom of the upper one, X the top of the lower one; a0 and Z light them. */
    public int W;
    public int X;
    public boolean Z;
    public boolean a0;
    /**
     * A long press on an area: longPressDecrement when it decreases; longPressRepeating while it
     * repeats; ignoreTapOnRelease when its release is no tap.
     */
    public boolean longPressDecrement;
    public boolean longPressRepeating;
    public boolean ignoreTapOnRelease;
    final PressedStateHelper pressHighlight;
    private final DelayedActionRunnable showKeyboard = new DelayedActionRunnable(this, 0);
    private final DelayedActionRunnable longPress = new DelayedActionRunnable(this, 2);
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;
    private int pressedArea;
    private boolean framePosted;
    private final Runnable frame = () -> {
        framePosted = false;
        computeScroll();
    };

    public NumberPickerDelegate(SeslNumberPicker picker, Context context, int type) {
        super(picker, context);
        this.type = type;
        defaultScroller = new Scroller(context, null, true);
        adjustScroller = new Scroller(context);
        animationScroller = new Scroller(context);
        scroller = defaultScroller;
        pressHighlight = new PressedStateHelper(type == 0 ? 0 : 1, this);
        inputText = new EditText(context);
        inputText.setGravity(Gravity.CENTER);
        inputText.setSingleLine(true);
        inputText.setBackground(null);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputText.setFocusable(false);
        inputText.setAccessibilityDelegate(new InputAccessibilityDelegate(0, this));
        inputText.setOnTouchListener(new PickerTouchListener(1, this));
        inputText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                picker.post(new DelayedActionRunnable(this, 1));
            }
        });
        picker.addView(inputText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    String valueText(int v) {
        return displayedValues != null ? displayedValues[v] : String.valueOf(v);
    }

    void setRange(int min, int max) {
        minValue = min;
        maxValue = Math.max(min, max);
        setValue(value);
    }

    /** Sets the value from the program: kept within the range, no listener told. */
    void setValue(int v) {
        value = Math.max(minValue, Math.min(maxValue, v));
        refreshState(false);
    }

    /** Moves the value as the user does, wrapping if the wheel wraps; tells the listener. */
    boolean moveBy(int delta) {
        int next = value + delta;
        if (wrapSelectorWheel) {
            next = minValue + Math.floorMod(next - minValue, maxValue - minValue + 1);
        }
        return change(Math.max(minValue, Math.min(maxValue, next)));
    }

    private boolean change(int next) {
        int old = value;
        if (next == old) {
            return false;
        }
        value = next;
        refreshState(false);
        if (valueListener != null) {
            valueListener.onValueChanged((SeslNumberPicker) pickerView, old, next);
        }
        return true;
    }

    /** Rolls the wheel on to the next value, from the last back to the first, as a scroll. */
    public void rollToNextValue() {
        scroller.forceFinished(true);
        previousScrollerY = 0;
        scroller.startScroll(0, 0, 0, value == maxValue ? (minValue - maxValue) * itemHeight : itemHeight, 300);
        pickerView.invalidate();
    }

    /**
     * Steps the value up or down by one; while a long press repeats (longPressRepeating), steps
     * again later.
     */
    public void changeValueByOne(boolean increment) {
        moveBy(increment ? 1 : -1);
        if (longPressRepeating) {
            pickerView.postDelayed(longPress, REPEAT_MILLIS);
        }
    }

    /** Applies what was typed into the field, a number or one of the displayed names. */
    public void applyTypedText() {
        String text = inputText.getText().toString().trim();
        int typed = -1;
        if (displayedValues != null) {
            for (int i = minValue; i <= maxValue; i++) {
                if (displayedValues[i].equalsIgnoreCase(text)) {
                    typed = i;
                }
            }
        } else if (!text.isEmpty()) {
            typed = 0;
            for (int i = 0; i < text.length() && typed >= 0; i++) {
                int digit = Character.digit(text.charAt(i), 10);
                typed = digit < 0 ? -1 : typed * 10 + digit;
            }
        }
        if (typed >= minValue && typed <= maxValue) {
            change(typed);
        }
        refreshState(true);
    }

    /** Puts the picker in edit-text mode if needed, the focus in the field and the keyboard up. */
    public void enterEditTextMode() {
        setEditTextMode(true);
        inputText.requestFocus();
        pickerView.removeCallbacks(showKeyboard);
        pickerView.post(showKeyboard);
    }

    void setEditTextMode(boolean on) {
        if (editTextMode == on) {
            return;
        }
        editTextMode = on;
        inputText.setFocusable(on);
        inputText.setFocusableInTouchMode(on);
        if (!on) {
            inputText.clearFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
            }
        }
        pickerView.invalidate();
        if (editModeListener != null) {
            editModeListener.onEditTextModeChanged(on);
        }
    }

    /** Shows the value in the field unless it is being typed; a settled wheel is announced. */
    public void refreshState(boolean settled) {
        if (!inputText.isFocused()) {
            inputText.setText(valueText(value));
        }
        if (settled) {
            pickerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
        pickerView.invalidate();
    }

    /** Moves the wheel by y pixels; each whole item moves the value by one. */
    public void scrollBy(int y) {
        if (itemHeight == 0) {
            return;
        }
        scrollOffset += y;
        while (scrollOffset >= itemHeight) {
            scrollOffset -= itemHeight;
            if (!moveBy(1)) {
                scrollOffset = 0;
            }
        }
        while (scrollOffset <= -itemHeight) {
            scrollOffset += itemHeight;
            if (!moveBy(-1)) {
                scrollOffset = 0;
            }
        }
        if (!wrapSelectorWheel && (value == maxValue && scrollOffset > 0 || value == minValue && scrollOffset < 0)) {
            scrollOffset = 0;
        }
    }

    /**
     * Starts the wheel towards a whole item: forward for a positive velocity, back for a negative
     * one, to the nearest for 0. False when it already stands on one.
     */
    public boolean adjustScrollWheel(int velocity) {
        if (itemHeight == 0 || scrollOffset == 0) {
            return false;
        }
        boolean forward = velocity != 0 ? velocity > 0 : scrollOffset > 0;
        int distance = Math.abs(scrollOffset) * 2 <= itemHeight && velocity == 0 ? -scrollOffset
                : (forward ? itemHeight : -itemHeight) - scrollOffset;
        if (Math.abs(distance) >= itemHeight) {
            distance = -scrollOffset;
        }
        previousScrollerY = 0;
        adjustScroller.startScroll(0, 0, 0, distance, 300);
        pickerView.invalidate();
        return true;
    }

    /** Runs what is left of the scroller at once; false when it had finished. */
    public boolean moveToFinalScrollerPosition(Scroller s) {
        if (s.isFinished()) {
            return false;
        }
        int left = s.getFinalY() - previousScrollerY;
        s.forceFinished(true);
        previousScrollerY = s.getFinalY();
        scrollBy(left);
        return left != 0;
    }

    /** The wheel has stopped. */
    public void finishScroll() {
        spring = null;
        refreshState(true);
    }

    /** Runs computeScroll on the next animation frame while a scroller is moving. */
    void scheduleFrame() {
        if (!framePosted && (!scroller.isFinished() || !adjustScroller.isFinished())) {
            framePosted = true;
            pickerView.postOnAnimation(frame);
        }
    }

    /** One frame of the running scroller, as the view's computeScroll. */
    void computeScroll() {
        Scroller s = !scroller.isFinished() ? scroller : adjustScroller;
        if (s.isFinished()) {
            return;
        }
        s.computeScrollOffset();
        int y = s.getCurrY();
        scrollBy(y - previousScrollerY);
        previousScrollerY = y;
        if (!s.isFinished()) {
            pickerView.postInvalidateOnAnimation();
        } else if (s == adjustScroller || !customAnimating && !adjustScrollWheel(0)) {
            finishScroll();
        }
    }

    /** Flings the wheel with the velocity (pixels a second) on a spring. */
    public void fling(int velocity) {
        if (spring != null) {
            spring.cancel();
        }
        previousSpringValue = 0f;
        allowZeroDelta = true;
        spring = new SpringAnimation().addUpdateListener(new PickerScrollListener(type == 0 ? 0 : 1, this));
        spring.start(0f, velocity, velocity * FLING_SECONDS);
    }

    /** Plays the library's showcase spin (ScrollStepTask) after the delay. */
    void startCustomAnimation(int delay) {
        customAnimationDelay = delay;
        new Handler().post(new ScrollStepTask(delay, type == 0 ? 0 : 2, this));
    }

    void setItemHeight(int height) {
        itemHeight = height;
        W = height;
        X = 2 * height;
        if (pendingCustomAnimation && height > 0) {
            pendingCustomAnimation = false;
            startCustomAnimation(customAnimationDelay);
        }
    }

    /** Taps on the upper or lower area step the value, a long press repeats, a drag scrolls. */
    boolean onTouch(MotionEvent event) {
        if (!pickerView.isEnabled() || editTextMode) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (spring != null) {
                    spring.cancel();
                }
                lastY = y;
                dragging = false;
                pressedArea = y < W ? 2 : y > X ? 1 : 0;
                if (pressedArea != 0) {
                    longPressDecrement = pressedArea == 2;
                    pressHighlight.a(pressedArea);
                    pickerView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - lastY) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    dragging = true;
                    endPress();
                }
                if (dragging) {
                    scrollBy(Math.round(lastY - y));
                    lastY = y;
                    pickerView.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                endPress();
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = -Math.round(velocityTracker.getYVelocity());
                    if (Math.abs(velocity) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {
                        fling(velocity);
                    } else if (!adjustScrollWheel(0)) {
                        finishScroll();
                    }
                } else if (pressedArea != 0 && !ignoreTapOnRelease) {
                    pressHighlight.b(pressedArea);
                    changeValueByOne(pressedArea == 1);
                }
                ignoreTapOnRelease = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                endPress();
                ignoreTapOnRelease = false;
                return true;
            default:
                return false;
        }
    }

    private void endPress() {
        longPressRepeating = false;
        pickerView.removeCallbacks(longPress);
        pressHighlight.c();
    }
}
