/*
 * Stand-in for the picker library's number picker view: a wheel of whole values between a minimum
 * and a maximum, optionally wrapping and optionally shown as names. Its delegate (a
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
    public final NumberPickerDelegate delegate;

    public SeslNumberPicker(Context context) {
        this(context, picker -> new NumberPickerDelegate(picker, context, 1));
    }

    SeslNumberPicker(Context context, Function<SeslNumberPicker, NumberPickerDelegate> delegateFactory) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        delegate = delegateFactory.apply(this);
    }

    public int getValue() {
        return delegate.value;
    }

    public int getMinValue() {
        return delegate.minValue;
    }

    public int getMaxValue() {
        return delegate.maxValue;
    }

    public void setMinValue(int minValue) {
        delegate.setRange(minValue, Math.max(minValue, delegate.maxValue));
    }

    public void setMaxValue(int maxValue) {
        delegate.setRange(Math.min(delegate.minValue, maxValue), maxValue);
    }

    public void setValue(int value) {
        delegate.setValue(value);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        delegate.wrapSelectorWheel = wrap;
    }

    /** Names shown for the values, indexed by value. */
    public void setDisplayedValues(String[] names) {
        delegate.displayedValues = names;
        delegate.refreshState(false);
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        delegate.valueListener = listener;
    }

    public void setOnEditTextModeChangedListener(EditTextModeListener listener) {
        delegate.editModeListener = listener;
    }

    public void setEditTextMode(boolean on) {
        delegate.setEditTextMode(on);
    }

    /** Spins the wheel a few items forward and back after the delay, to show it can be turned. */
    public void startAnimation(int delay) {
        delegate.startCustomAnimation(delay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.max(getMeasuredHeight(), 3 * delegate.inputText.getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.setItemHeight(h / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return delegate.onTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        delegate.computeScroll();
    }

    /** Also asks for the next scroll frame, so that the wheel turns even where nothing is drawn. */
    @Override
    public void invalidate() {
        super.invalidate();
        if (delegate != null) {
            delegate.scheduleFrame();
        }
    }
}
