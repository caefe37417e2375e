/*
 * Stand-in for the picker library's number picker view: a wheel of whole values between a minimum
 * and a maximum, optionally wrapping and optionally shown as names. Its delegate a (a
 * NumberPickerDelegate) holds the value and does the work; the listeners hear each change the user
 * makes (ValueChangeListener) and each switch of edit-text mode (EditTextModeListener).
 */
package androidx.picker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.function.Function;

public class SeslNumberPicker extends LinearLayout {
    public final NumberPickerDelegate a;

    public SeslNumberPicker(Context context) {
        this(context, picker -> new NumberPickerDelegate(picker, context, 1));
    }

    SeslNumberPicker(Context context, Function<SeslNumberPicker, NumberPickerDelegate> delegate) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        a = delegate.apply(this);
    }

    public int getValue() {
        return a.value;
    }

    public int getMinValue() {
        return a.minValue;
    }

    public int getMaxValue() {
        return a.maxValue;
    }

    public void setMinValue(int minValue) {
        a.setRange(minValue, Math.max(minValue, a.maxValue));
    }

    public void setMaxValue(int maxValue) {
        a.setRange(Math.min(a.minValue, maxValue), maxValue);
    }

    public void setValue(int value) {
        a.setValue(value);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        a.wrapSelectorWheel = wrap;
    }

    /** Names shown for the values, indexed by value. */
    public void setDisplayedValues(String[] names) {
        a.displayedValues = names;
        a.refreshState(false);
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        a.valueListener = listener;
    }

    public void setOnEditTextModeChangedListener(EditTextModeListener listener) {
        a.editModeListener = listener;
    }

    public void setEditTextMode(boolean on) {
        a.setEditTextMode(on);
    }

    /** Spins the wheel a few items forward and back after the delay, to show it can be turned. */
    public void startAnimation(int delay) {
        a.startCustomAnimation(delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.max(getMeasuredHeight(), 3 * a.e.getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a.setItemHeight(h / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return a.onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        a.computeScroll();
    }

    /** Also asks for the next scroll frame, so that the wheel turns even where nothing is drawn. */
    @Override
    public void invalidate() {
        super.invalidate();
        if (a != null) {
            a.scheduleFrame();
        }
    }
}
