/*
 * Stand-in for the Material text field's end icon helper: it holds the text input layout whose
 * field labels the end icon's accessibility node (as
 * androidx.picker.widget.InputAccessibilityDelegate of kind 1 reads it).
 */
package com.google.android.material.textfield;

public class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout inputLayout) {
        this.textInputLayout = inputLayout;
    }
}
