/*
 * Stand-in for the Material text input layout: a frame around one text field, which
 * getEditText() returns.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class TextInputLayout extends FrameLayout {
    public TextInputLayout(Context context) {
        super(context);
    }

    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }
}
